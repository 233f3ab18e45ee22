package unnamed;

/**
 * Answer of a ConfigListRequester request: the decrypted reply, or the error after the retries.
 */
public interface ConfigCallback {
    void onSuccess(String response, int[] ids, boolean checkFlag);

    void onError(String error, int[] ids, boolean checkFlag, String state);
}
