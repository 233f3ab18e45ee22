package unnamed;

/**
 * Marker for a service hook; DefaultServiceHook is the one handed out.
 */
public interface ServiceHook {
}
