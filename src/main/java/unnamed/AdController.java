/*
 * Contract for an ad source keyed by integer id: load with a listener, check expiry, fetch, cancel
 * and read typed config.
 */
package unnamed;

/**
 * 广告基础控制器接口
 */
public interface AdController {
    /**
     * 根据广告单元Id加载广告
     *
     * @param adId      广告单元id
     */
    void loadAd(int adId, AdCallbacks.ResultListener listener, boolean force);

    boolean isExpired(int adId, long validTime);

    Object getAd(int adId);

    void cancel(int adId);

    <T extends JsonParsable> T getConfig(int adId, Class<T> clazz);
}
