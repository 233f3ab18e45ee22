/*
 * No-op AdController: loads, cancels and never expires anything. getAd and getConfig return null,
 * and AdLifecycleMonitor then falls back to AdSwitchConfig.createDefault().
 */
package unnamed;

public class DefaultAdController implements AdController {
    @Override
    public void cancel(int adId) {

    }

    @Override
    public void loadAd(int adId, AdCallbacks.ResultListener listener, boolean force) {

    }

    @Override
    public boolean isExpired(int adId, long validTime) {
        return false;
    }

    @Override
    public Object getAd(int adId) {
        return null;
    }

    @Override
    public <T extends JsonParsable> T getConfig(int adId, Class<T> clazz) {
        return null;
    }
}
