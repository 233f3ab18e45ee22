/*
 * Callback for a network request. It has separate methods for the result code with headers, for
 * each data chunk as a ByteArray, and for the finish event.
 */
package unnamed;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

public interface NetworkCallback {

    void onHeaders(int resultCode, Map<String, List<String>> headers);

    void onData(int minorType, int dataLen, ByteArray dataList);

    void onFinish(DefaultFinishEvent event);
}
