package unnamed;

/**
 * An AdManager slot listener that gets the ads themselves, with empty defaults: override the
 * events wanted.
 */
public class AdViewListener {

    public void onAdFail(int slot, String message, AdInfo info) {
    }

    /**
     * The slot's ad loaded (cache: it was already stored).
     */
    public void onAdFinish(int slot, AdData data, boolean cache, AdInfo info) {
    }

    public void onAdShow(AdInfo info, AdData data) {
    }

    public void onAdClick(AdInfo info, AdData data) {
    }

    public void onAdClose(AdInfo info, AdData data) {
    }
}
