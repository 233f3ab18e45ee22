/*
 * FeatureHook implementation that declares and overrides nothing of its own.
 */
package unnamed;

public class DefaultFeatureHook implements FeatureHook {

}
