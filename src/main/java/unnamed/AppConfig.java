package unnamed;

/**
 * The server ids of the config request being made (read when reporting an error status).
 */
public class AppConfig {
    public static int[] ids;
}
