package unnamed;

/**
 * One request to an ad network; timeout is how long the loader waits for its answer.
 */
public class AdRequest {
    public static final long DEFAULT_TIMEOUT = 15000L;

    public long timeout = DEFAULT_TIMEOUT;

    /**
     * The request to time, a default one when the loader made none.
     */
    public static AdRequest wrap(AdRequest request) {
        return request == null ? new AdRequest() : request;
    }
}
