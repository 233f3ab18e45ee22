package unnamed;

import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.LogUtil;

/**
 * Reports a failed config request: the error, the server ids and the status or state code.
 */
public class ErrorReporter {
    public static void report(String error, String serverIds, String code) {
        LogUtil.warn("ABTest", "config request failed: ", error, " ids=", serverIds, " code=", code);
        SnailStaticsAPI.sharedInstance().trackEvent513("ab_request_error")
                .put("eb_key1", serverIds)
                .put("eb_key2", code)
                .put("eb_key3", error)
                .track();
    }
}
