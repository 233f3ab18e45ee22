package unnamed;

/**
 * The app's server ids, those of its config file (reported with an error status of a config
 * request).
 */
public class AppConfig {
    public static int[] ids;
}
