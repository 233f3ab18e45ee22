package unnamed;

/**
 * A reward video's result as a RewardCallback gets it: the ad that rewarded.
 */
public class AdResult {
    public final AdInfo info;

    public AdResult(AdInfo info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "AdResult{" + info + "}";
    }
}
