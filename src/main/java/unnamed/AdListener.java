package unnamed;

/**
 * What an AdModule tells about its position: a load's result, then the shown, clicked, closed and
 * rewarded events of the ads it loaded.
 */
public interface AdListener {
    void onAdLoaded(int position, AdData data);

    void onAdFailed(int position, String message);

    void onAdShown(int position, AdData data);

    void onAdClicked(int position, AdData data);

    void onAdClosed(int position, AdData data);

    void onAdRewarded(int position, AdData data, boolean skipped);
}
