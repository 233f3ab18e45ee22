package unnamed;

/**
 * The ad a StripAdHolder holds.
 */
public interface ExitAdState {
    boolean show();
}
