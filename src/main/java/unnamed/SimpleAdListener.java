package unnamed;

/**
 * An AdManager slot listener with empty defaults: override the events wanted.
 */
public class SimpleAdListener {

    /**
     * The slot's ad loaded (cache: it was already stored).
     */
    public void onAdFinish(int slot, AdInfo data, boolean cache, AdSlot adSlot) {
    }

    public void onAdShow(AdSlot slot, AdInfo data) {
    }

    public void onAdAutoShow(AdSlot slot, AdInfo data) {
    }

    public void onAdClick(AdSlot slot, AdInfo data) {
    }

    public void onAdClose(AdSlot slot, AdInfo data) {
    }

    public void onAdAutoClose(AdSlot slot, AdInfo data) {
    }

    public void onAdDestroy(AdInfo data) {
    }
}
