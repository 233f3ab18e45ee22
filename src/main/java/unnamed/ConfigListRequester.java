/*
 * Posts an encrypted request for the configs of a set of server ids and hands the decrypted reply
 * to a ConfigCallback. requestConfigs marks each id as in flight, skips ids already pending,
 * builds a JSON body holding the ids and basic app and user info, encrypts it and sends it
 * asynchronously through an OkHttp client with 30 second timeouts. The network callback clears the
 * in-flight marks, then retries after an I/O failure while a retry count shared by the whole
 * instance allows it, or reports the result to the callback. An interceptor reports any HTTP
 * status outside 200 to 399 through ErrorReporter.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.snail.utilsdk.AppInfoUtil;
import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.RequestUtil;
import com.st.basesdk.BaseSdk;

public class ConfigListRequester {


    private Context context;
    private AppInfoProvider baseInfo;
    /**
     * Consecutive failures across every request on this instance, guarded by the instance lock;
     * any response resets it, and so does reaching the limit.
     */
    private int retryCount;
    private ConfigCallback callback;
    private int channelId;
    private OkHttpClient httpClient;

    /**
     * Chooses which of two fixed endpoints a retry uses; the first attempt always uses the url
     * passed in.
     */
    private boolean useTestUrl;

    // Server ids (as strings) whose request is still in flight
    private ArrayList requestingIds = new ArrayList();

    public ConfigListRequester(Context context, ConfigCallback callback) {
        this.channelId = AppInfoUtil.getChannelId(context);
        this.context = context;
        this.callback = callback;
        this.baseInfo = BaseSdk.getInstance().getBaseInfo();
        httpClient = new OkHttpClient.Builder().addInterceptor(new ErrorLogInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    }

    public void setTestMode(boolean testMode) {
        useTestUrl = testMode;
    }

    /**
     * Repeated ids in one array are sent once: for {4, 4} the second 4 is already marked and is
     * skipped. Callbacks receive the whole ids array, skipped ids included.
     */
    public synchronized void requestConfigs(final int[] ids, final String url, final boolean checkFlag) {
        final ArrayList<Integer> requestedIds = new ArrayList<>();

        Request.Builder builder = new Request.Builder();
        builder.url(url).addHeader("content-type", "application/x-www-form-urlencoded");
        JSONArray serverIds;
        try {
            JSONObject requestJson = new JSONObject();
            serverIds = new JSONArray();
            for (int id : ids) {
                if (requestingIds.contains(id + "")) {
                    if (LogUtil.isDebug()) {
                        LogUtil.log("ABTest", "业务id：" + id + "--正在请求");
                    }
                } else {
                    requestingIds.add(id + "");
                    requestedIds.add(id);
                    serverIds.put(id);
                }
            }
            // No request is made and no callback fires in this case.
            if (serverIds.length() == 0) {
                // every id is already being requested
                return;
            }
            requestJson.put("server_ids", serverIds);
            requestJson.put("basic",
                RequestUtil.buildBasicInfo(context, channelId, baseInfo.getProductId(), baseInfo.getAppId(),
                    baseInfo.getAppKey(), baseInfo.getChannel(), baseInfo.getUserId()));
            String postBody = requestJson.toString();
            if (LogUtil.isDebug()) {
                LogUtil.log("ABTest", "请求参数=", postBody);
                LogUtil.log("ABTest", "url=", url);
            }

            // If encryption throws, postBody keeps its plain JSON text and is still sent.
            try {
                postBody = CryptoUtil.encrypt(postBody, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Headers are built from the final body text, encrypted or not, so they must come
            // after the encryption step.
            Headers headers = RequestUtil.buildHeaders(postBody, true);
            if (LogUtil.isDebug()) {
                LogUtil.log("ABTest", "headers=", headers.toString());
                LogUtil.log("ABTest", "加密后=请求参数=", postBody);
            }

            RequestBody body = RequestUtil.buildBody(postBody);
            httpClient.newCall(builder.headers(headers).post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        final boolean retry;
                        // Marks are cleared and the retry decision made under the lock, which is
                        // released before requestConfigs takes it again. Starting from 0, failures
                        // one to three retry, raising the count to 3; the fourth failure resets it
                        // to 0 and reports an error.
                        synchronized (ConfigListRequester.this) {
                            for (Integer id : requestedIds) {
                                requestingIds.remove(id + "");
                            }
                            retry = retryCount < 3;
                            retryCount = retry ? retryCount + 1 : 0;
                        }
                        if (retry) {
                            // Retries go to a fixed endpoint chosen by useTestUrl, not to the url
                            // of the failed call.
                            String urlApi = useTestUrl
                                ? "https://api.adconfig.example/ad/management/get_configures_list_test/v4"
                                : "https://api.adconfig.example/ad/management/get_configures_list/v4";
                            // All three branches retry in the same way and differ only in what
                            // they log.
                            if (e instanceof SSLException) {
                                requestConfigs(ids, urlApi, checkFlag);

                                if (LogUtil.isDebug()) {
                                    LogUtil.log("ABTest", "SSLException=", e.getClass().getName());
                                }
                            } else if (e.toString().contains("UnknownHostException")) {
                                requestConfigs(ids, urlApi, checkFlag);

                                if (LogUtil.isDebug()) {
                                    LogUtil.log("ABTest", "UnknownHostException=", e.getClass().getName());
                                }
                            } else {
                                if (LogUtil.isDebug()) {
                                    LogUtil.log("ABTest", "not===UnknownHostException=", e.getClass().getName());
                                }
                                requestConfigs(ids, urlApi, checkFlag);
                            }
                        } else {
                            if (callback != null) {
                                String stateCode = "1";
                                // The callback gets the exception class name and state code "1".
                                callback.onError(e.getClass().getName(), ids, checkFlag, stateCode);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any HTTP status ends up here, since OkHttp calls onFailure only for I/O
                        // errors, so an error status also resets the retry count.
                        synchronized (ConfigListRequester.this) {
                            retryCount = 0;
                            for (Integer id : requestedIds) {
                                requestingIds.remove(id + "");
                            }
                        }

                        if (callback != null) {
                            // Quote characters are removed from the body text before it is
                            // decrypted.
                            String respString = response.body().string().replace("\"", "");
                            if (LogUtil.isDebug()) {
                                LogUtil.log("ABTest", "解密前onResponse=", respString);
                            }
                            // If decryption throws, the callback receives the quote-stripped text
                            // as it arrived.
                            try {
                                respString = CryptoUtil.decrypt(respString, "UTF-8");
                                LogUtil.log("ABTest", "解密后-onResponse=", respString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.onSuccess(respString, ids, checkFlag);
                        }
                    }
                });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class ErrorLogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The response is passed on unchanged; reporting is a side effect only.
            Response response = chain.proceed(chain.request());

            if (response != null) {
                int code = response.code();
                if (code < 200 || code >= 400) {
                    StringBuilder builder = new StringBuilder();
                    // The ids are joined with commas, so {3, 7} with status 500 reports "3,7" and
                    // "500"; with no ids the id text is empty.
                    if (AppConfig.ids != null) {
                        final int serverIds[] = AppConfig.ids;
                        final int idLen = serverIds.length;
                        for (int i = 0; i < idLen; i++) {
                            final int serverId = serverIds[i];
                            builder.append(serverId);
                            if (i != idLen - 1) {
                                builder.append(",");
                            }
                        }
                    }

                    ErrorReporter.report("", builder.toString(), code + "");
                }
            }

            return response;
        }
    }
}
