package unnamed;

/**
 * Marker for a feature hook; DefaultFeatureHook is the one handed out.
 */
public interface FeatureHook {
}
