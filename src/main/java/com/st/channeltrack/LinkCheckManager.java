/*
 * Handles three server callbacks for attribution: a once-per-install activation upload, a channel
 * lookup, and a next-day retention upload. start() checks the tracking switch, uploads activation
 * when no install record exists, asks for the channel, then registers an app_show filter and a
 * retry runnable. Each app_show, or the retry timer, calls judgeRetain, which uploads retention
 * only when the last show and now are one GMT+8 calendar day apart and more than eight hours
 * apart. Bodies are JSON encrypted by CryptoUtil and sent asynchronously with OkHttp, and a failed
 * retention upload schedules a retry, at most three times.
 */
package com.st.channeltrack;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.AppUtil;
import com.snail.utilsdk.ConfigUtil;
import com.snail.utilsdk.DebugUtil;
import com.snail.utilsdk.DeviceUtil;
import com.snail.utilsdk.FileUtil;
import com.snail.utilsdk.HttpUtil;
import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.SpUtil;
import com.st.basesdk.BaseSdk;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoProvider;
import unnamed.CryptoUtil;
import unnamed.EventFiller;
import unnamed.StaticsEvent;
import unnamed.TrackEvent;

/**
 * @description: 次留上传, 监听app展示, 上报失败后最多重试三次
 */
public class LinkCheckManager {
	/**
	 * Created in registerListeners with new Handler(), so it binds to the looper of the thread
	 * that called start; judgeRetain and reportRetainFail depend on it existing.
	 */
	private Handler mHandler;
	/**
	 * Notified from handleChannelResponse once right away and once more 5 s later.
	 */
	private LinkCheckListener listener;

	private LinkCheckManager() {
	}

	/**
	 * Eager singleton; the static start and setListener both act on this one instance.
	 */
	private static LinkCheckManager instance = new LinkCheckManager();

	/**
	 * Never reset, so the three-retry cap counts over the whole process lifetime, not per upload.
	 */
	private int retryCount; // 次留上报失败，重试次数
	/**
	 * True from just before the retention request is enqueued until either callback runs;
	 * judgeRetain skips while it is set.
	 */
	private boolean uploading; // 上报中标记
	/**
	 * Selects eb_key1 "2" (retry timer) or "1" (app_show) on every retention event.
	 */
	private boolean retryTriggered; // 是否由失败重试定时器触发

	public static void start(Context context) {
		if (!ConfigUtil.isTrackEnabled(context)) {
			return;
		}

		// The install counts as new only when both the preference flag and the stored timestamp
		// are missing; either one alone suppresses the activation upload.
		if (!getFlag(context, SP_KEY_HAS_SAVE_LINKCHECK) && readTimestamp(context, "link_check_time") <= 0) {
			// 没有安装记录，上报安装
			saveTimestamp(context, "link_check_time");
			setFlag(context, SP_KEY_HAS_SAVE_LINKCHECK);
			instance.uploadLinkCheck(context);
		} else {
			LogUtil.d("LinkCheckManager", "已标记");
		}

		// 获取渠道
		instance.fetchChannel(context);

		// Must run before any app_show or retry can reach judgeRetain, because it creates mHandler
		// and retryRunnable.
		instance.registerListeners(context);
	}

	/**
	 * 添加观察者
	 */
	private void registerListeners(final Context context) {
		mHandler = new Handler();

		retryRunnable = new Runnable() {
			@Override
			public void run() {
				// Example: the first failure schedules a run that makes retryCount 1 and retries;
				// runs 2 and 3 also retry; the fourth run reaches 4 and stops, giving three
				// retries at most.
				retryCount++; // 重试次数递增
				if (retryCount >= 4) {
					if (LogUtil.isDebug()) {
						LogUtil.d("LinkCheckManager", "重试次数已到，不重试了");
					}
					return;
				}
				retryTriggered = true; // 定时重试触发
				judgeRetain(context); // 次留判断规则
			}
		};

		// Only app_show events from app id 511 pass the filter; each one marks the trigger as
		// app_show and re-runs the retention rules.
		SnailStaticsAPI.sharedInstance().registerEventFiller(new EventFiller() {
			@Override
			public boolean accept(int appId, String event) {
				return (appId == 511 && TextUtils.equals(event, "app_show"));
			}

			@Override
			public void onEvent(TrackEvent event) {
				retryTriggered = false; // app展示触发
				judgeRetain(context); // 次留判断规则
			}
		});
	}

	private Runnable retryRunnable;

	/** 次留上传判断规则 */
	private void judgeRetain(Context context) {
		// Dropping any pending retry keeps an app_show and the timer from both starting an upload.
		mHandler.removeCallbacks(retryRunnable); // 取消重试上报，假如存在
		
		if (uploading) {
			LogUtil.i("LinkCheckManager", "次留上传中，不上传");
			return;
		}

		// Same double check as the install record, using the retention flag and the _next
		// timestamp; once either exists the upload never happens again.
		if (!getFlag(context, SP_KEY_HAS_SAVE_LINKCHECK_NEXT) && readTimestamp(context, "link_check_time_next") <= 0) {
			long lastShowTimeMillis = BaseSdk.getInstance().getStatusInfo().getShowTime();
			long currentMillis = System.currentTimeMillis();

			// 间隔时间差
			long intervalTime = Math.abs(currentMillis - lastShowTimeMillis);
			if (LogUtil.isDebug()) {
				LogUtil.d("LinkCheckManager", "intervalTime=", intervalTime + "--useSysTime:true");
			}

			Calendar lastShowTime = Calendar.getInstance();
			// Both calendars use a fixed GMT+8 zone, so day boundaries do not depend on the
			// device's time zone.
			lastShowTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			lastShowTime.setTimeInMillis(lastShowTimeMillis);

			Calendar currentTime = Calendar.getInstance();
			currentTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			currentTime.setTimeInMillis(currentMillis);

			int lastShowYear = lastShowTime.get(Calendar.YEAR);
			int currYear = currentTime.get(Calendar.YEAR);

			// 得到一年中的第几天
			int lastShowDay = lastShowTime.get(Calendar.DAY_OF_YEAR);
			int currDay = currentTime.get(Calendar.DAY_OF_YEAR);

			if (LogUtil.isDebug()) {
				LogUtil.i("LinkCheckManager", "时间1:" + lastShowYear + "年" + lastShowDay + "天" + "  时间2:" + currYear + "年"
						+ currDay + "天");
			}

			// 跨年时接着上一年的天数数，12月31日与次年1月1日相隔1天
			if (currYear == lastShowYear + 1) {
				currDay += lastShowTime.getActualMaximum(Calendar.DAY_OF_YEAR);
				currYear = lastShowYear;
			}

			// Any other year mismatch, two or more years apart or a current year earlier than the
			// last show, falls to the else branch and is treated as two or more days.
			if (lastShowYear == currYear) {
				int dayDiff = lastShowDay - currDay;
				// Example: last show at 23:00 on day 100 and now 06:00 on day 101 is a 7 h gap, so
				// this skips with eb_key2 "1". Now 09:00 on day 101 is a 10 h gap and gives dayDiff =
				// -1, so it uploads.
				if (Math.abs(dayDiff) == 0 || intervalTime <= 8 * 60 * 60 * 1000) {
					LogUtil.i("LinkCheckManager", "同一天，或者不超过8小时不上传");
					// 同一天，或者不超过8小时不上传,上报s_stay_judge事件
					SnailStaticsAPI.sharedInstance().trackEvent513("s_stay_judge")
							.put("eb_key1", retryTriggered ? "2" : "1") // eb_key1: 1为app展示触发，2为上报失败后定时重试触发
							.put("eb_key2", "1")// 1:同一天，或者不超过8小时不上传
							.track();
					return;
				}

				if (Math.abs(dayDiff) >= 2) {
					// 相隔为大于等于两天，不上传,上报 eb_key2 for 2
					LogUtil.i("LinkCheckManager", "相隔大于等于2天，不上传");
					SnailStaticsAPI.sharedInstance().trackEvent513("s_stay_judge")
							.put("eb_key1", retryTriggered ? "2" : "1").put("eb_key2", "2").track();
				} else {
					// 相隔为1天, 满足上传条件
					LogUtil.i("LinkCheckManager", "添加满足，上传");
					SnailStaticsAPI.sharedInstance().trackEvent513("s_stay_judge")
							.put("eb_key1", retryTriggered ? "2" : "1").put("eb_key2", "3").track();

					// The window is checked again on each retry, so a retry that lands two days
					// after the last show is dropped with eb_key2 "2".
					uploadRetain(context);
				}

			} else {
				// 相隔一年以上，按相隔大于等于两天处理，不上传 eb_key2 for 2
				LogUtil.i("LinkCheckManager", "相隔大于等于2天，不上传");
				SnailStaticsAPI.sharedInstance().trackEvent513("s_stay_judge")
						.put("eb_key1", retryTriggered ? "2" : "1").put("eb_key2", "2").track();
			}
		} else {
			if (LogUtil.isDebug()) {
				LogUtil.d("LinkCheckManager", "次留有记录，不上传");
			}
		}
	}

	/**
	 * Missing, empty, non-positive and unparsable values all read as 0, so callers test <= 0 to
	 * mean no record.
	 */
	private static synchronized long readTimestamp(Context context, String key) {
		String path = getStoragePath(context);
		String timestampString = FileUtil.readValue(path, key, false);
		if (TextUtils.isEmpty(timestampString)) {
			return 0;
		}

		try {
			Long timestamp = Long.valueOf(timestampString);
			if (timestamp <= 0) {
				return 0;
			}
			return timestamp;
		} catch (Exception e) {
		}
		return 0;
	}

	/** 保存当前时间戳 */
	private static synchronized void saveTimestamp(Context context, String key) {
		String path = getStoragePath(context);
		// Stores the current epoch millis as a decimal string under the key, the form
		// readTimestamp parses back.
		FileUtil.writeValue(path, key, "" + System.currentTimeMillis(), false);
	}

	/** 设置布尔标记 */
	private static synchronized void setFlag(Context context, String tag) {
		// Flags live in shared preferences while timestamps live in a file, so the two records are
		// stored separately.
		SpUtil sp = SpUtil.getInstance(context);
		sp.putBoolean(tag, true);
	}

	private static synchronized boolean getFlag(Context context, String tag) {
		SpUtil sp = SpUtil.getInstance(context);
		return sp.getBoolean(tag, false);
	}

	/**
	 * Prefers the app's OBB directory plus the package name and falls back to the external storage
	 * root when getObbDir is unavailable below Honeycomb, throws, or returns null.
	 */
	private static String getStoragePath(Context context) {
		File installPathFile = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				installPathFile = context.getApplicationContext().getObbDir();
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
		}

		if (installPathFile != null) {
			return installPathFile.getAbsolutePath() + "/" + context.getPackageName();
		}

		return Environment.getExternalStorageDirectory().getPath();
	}

	// 安装记录名
	private static final String SP_KEY_HAS_SAVE_LINKCHECK = "key_has_save_link_check";
	// 次留记录名
	private static final String SP_KEY_HAS_SAVE_LINKCHECK_NEXT = "key_has_save_link_check_next";

	public static void setListener(LinkCheckListener listener) {
		instance.listener = listener;
	}

	/**
	 * 安装上报
	 */
	private void uploadLinkCheck(final Context context) {

		JSONObject postParamsJson = new JSONObject();
		try {
			postParamsJson
					.put("basic", HttpUtil.buildBasicInfo(context, AppUtil.getChannel(context), "", "", "", "", ""));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			postParamsJson.put("mac", DeviceUtil.getMac(context));
			postParamsJson.put("android2", DeviceUtil.getAndroidId(context));
			postParamsJson.put("oaid", DeviceUtil.getOaid(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String postParams = postParamsJson.toString();
		if (LogUtil.isDebug()) {
			LogUtil.d("LinkCheckManager", "请求参数=", postParams);
		}
		try {
			postParams = CryptoUtil.encrypt(postParams, "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String url = getActivateUrl(context);
		// Headers are built from the encrypted body string.
		Headers headers = HttpUtil.buildHeaders(postParams, true);
		if (LogUtil.isDebug()) {
			LogUtil.d("LinkCheckManager", "headers=", headers.toString());
			LogUtil.d("LinkCheckManager", "加密后=请求参数=", postParams);
			LogUtil.d("LinkCheckManager", "上报地址=", url);
		}
		RequestBody body = HttpUtil.buildBody(postParams);
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").headers(headers);
		send(requestBuilder, body, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				StaticsEvent event = SnailStaticsAPI.sharedInstance().trackEvent513("link_chexck_fail");
				event.put("eb_key1", e.toString());
				event.track();
				if (LogUtil.isDebug()) {
					LogUtil.d("LinkCheckManager", "上报失败=", e.toString());
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String responseStr = response.body().string();
				if (LogUtil.isDebug()) {
					LogUtil.d("LinkCheckManager", "上报成功=", responseStr);
				}
				if (responseStr != null) {
					// 去掉引号
					responseStr = responseStr.replace("\"", "");

					try {
						String decrypt = CryptoUtil.decrypt(responseStr, "UTF-8");
						LogUtil.d("LinkCheckManager", "解密后tt-responseStr=", decrypt);

						// Success means response_data carries a non-empty media_source; any other
						// response, including decrypt or parse errors, falls through to the fail
						// event below.
						JSONObject responseData = new JSONObject(decrypt).getJSONObject("response_data");
						if (responseData != null && !TextUtils.isEmpty(responseData.optString("media_source"))) {
							// 上报渠道成功上报
							SnailStaticsAPI.sharedInstance().trackEvent513("link_chexck_suc").track();
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 上报渠道失败
				StaticsEvent event = SnailStaticsAPI.sharedInstance().trackEvent513("link_chexck_fail");
				event.put("eb_key1", "media_source为空");
				event.track();
			}
		});

	}

	private static final String RETAIN_URL = "https://api.channeltrack.example/callback/v3/retain_callback";

	/**
	 * 次留上报
	 */
	private void uploadRetain(final Context context) {

		// 记录此次开始上传次留
		SnailStaticsAPI.sharedInstance().trackEvent513("s_stay_api_start")
				.put("eb_key1", retryTriggered ? "2" : "1") // s_stay_api_start中eb_key1为触发事件，2为上报失败后定时重试触发
				.track();

		JSONObject postParamsJson = new JSONObject();
		try {
			AppInfoProvider appInfo = BaseSdk.getInstance().getAppInfoProvider();
			postParamsJson
					.put("basic",
							HttpUtil.buildBasicInfo(
									context,
									AppUtil.getChannel(context),
									appInfo.getUserId(),
									appInfo.getChannel(),
									appInfo.getSubChannel(),
									appInfo.getCampaign(),
									appInfo.getAdGroup()));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			postParamsJson.put("mac", DeviceUtil.getMac(context));
			postParamsJson.put("android2", DeviceUtil.getAndroidId(context));
			postParamsJson.put("oaid", DeviceUtil.getOaid(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String postParams = postParamsJson.toString();
		if (LogUtil.isDebug()) {
			LogUtil.d("LinkCheckManager", "请求参数=", postParams);
		}
		try {
			postParams = CryptoUtil.encrypt(postParams, "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		Headers headers = HttpUtil.buildHeaders(postParams, true);
		if (LogUtil.isDebug()) {
			LogUtil.d("LinkCheckManager", "headers=", headers.toString());
			LogUtil.d("LinkCheckManager", "加密后=请求参数=", postParams);
			LogUtil.d("LinkCheckManager", "上报地址=", getUrl(RETAIN_URL));
		}
		
		// Set before enqueueing so an app_show arriving while the request is in flight is ignored.
		uploading = true; // 标记上报中
		
		RequestBody body = HttpUtil.buildBody(postParams);
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(getUrl(RETAIN_URL)).addHeader("Content-Type", "application/x-www-form-urlencoded")
				.headers(headers);
		send(requestBuilder, body, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

				reportRetainFail(e.toString());
				// Cleared after reportRetainFail, so the retry is already scheduled when
				// judgeRetain can run again.
				uploading = false;
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				uploading = false;
				
				String responseStr = response.body().string();
				if (LogUtil.isDebug()) {
					LogUtil.d("LinkCheckManager", "次留-上报成功=", responseStr);
				}
				if (responseStr != null) {
					// 去掉引号
					responseStr = responseStr.replace("\"", "");

					try {
						String decrypt = CryptoUtil.decrypt(responseStr, "UTF-8");
						LogUtil.d("LinkCheckManager", "解密后次留-responseStr=", decrypt);
						
						JSONObject jsonObject = new JSONObject(decrypt);
						
						// A status of "fail" reports the server's error and schedules a retry; any
						// other status counts as success. A missing status or error field throws
						// and ends in the parse-error failure below.
						String status = jsonObject.getString("status");
						if (TextUtils.equals(status, "fail")) {
							// error 是失败原因
							String error = jsonObject.getString("error");
							reportRetainFail(error);
						} else {
							// 次留上报成功
							SnailStaticsAPI.sharedInstance().trackEvent513("s_stay_api_success")
									.put("eb_key1", retryTriggered ? "2" : "1") // 定时重试触发为2，否则为1
									.track();
							
							// Writing both records makes the check in judgeRetain skip every later
							// upload.
							saveTimestamp(context, "link_check_time_next");
							setFlag(context, SP_KEY_HAS_SAVE_LINKCHECK_NEXT); // 标记次留上报成功
						}
						// Skips the parse-error fallback once the response was handled either way.
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 上报渠道失败
				reportRetainFail("解析异常");
			}
		});
	}

	/**
	 * Records the failure and schedules retryRunnable, which re-runs judgeRetain with the trigger
	 * marked as a retry.
	 */
	private void reportRetainFail(String errorString) {
		StaticsEvent event = SnailStaticsAPI.sharedInstance().trackEvent513("s_stay_api_fail");
		event.put("eb_key1", retryTriggered ? "2" : "1");
		event.put("eb_key2", errorString);
		event.track();
		
		if (LogUtil.isDebug()) {
			LogUtil.d("LinkCheckManager", "次留-上报失败=", errorString);
		}
		
		// With the adsintest debug flag the delay is 120000 ms, otherwise retryDelay (600000
		// ms).
		long delay = DebugUtil.hasFlag("adsintest") ? 2 * 60 * 1000 : retryDelay;
		// A retry already pending is replaced by judgeRetain's removeCallbacks when it runs, not
		// here.
		mHandler.postDelayed(retryRunnable, delay);
	}

	private static final String CHANNEL_URL = "https://api.channeltrack.example/callback/v3/get_channel_toutiao";

	/**
	 * Skipped for buy users; otherwise it runs on every start, and network failures are silently
	 * ignored.
	 */
	private void fetchChannel(final Context context) {
		
		if (ChannelState.isBuyUser()) {
			LogUtil.d("LinkCheckManager", "买量用户");
			// 买量用户，不获取渠道参数
			return;
		}
		
		JSONObject postParamsJson = new JSONObject();
		try {
			postParamsJson
					.put("basic", HttpUtil.buildBasicInfo(context, AppUtil.getChannel(context), "", "", "", "", ""));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			postParamsJson.put("mac", DeviceUtil.getMac(context));
			postParamsJson.put("android2", DeviceUtil.getAndroidId(context));
			postParamsJson.put("oaid", DeviceUtil.getOaid(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String postParams = postParamsJson.toString();
		if (LogUtil.isDebug()) {
			LogUtil.d("LinkCheckManager", "请求参数=", postParams);
		}
		try {
			postParams = CryptoUtil.encrypt(postParams, "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Headers headers = HttpUtil.buildHeaders(postParams, true);
		if (LogUtil.isDebug()) {
			LogUtil.d("LinkCheckManager", "headers=", headers.toString());
			LogUtil.d("LinkCheckManager", "加密后=请求参数=", postParams);
			LogUtil.d("LinkCheckManager", "上报地址=", getUrl(CHANNEL_URL));
		}
		RequestBody body = HttpUtil.buildBody(postParams);
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(getUrl(CHANNEL_URL)).addHeader("Content-Type", "application/x-www-form-urlencoded")
				.headers(headers);
		send(requestBuilder, body, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String responseStr = response.body().string();
					responseStr = responseStr.replace("\"", "");

					if (LogUtil.isDebug()) {
						LogUtil.d("LinkCheckManager", "解密前responseStr=", responseStr);
					}

					// The decrypted text is handed on whole; the boolean handleChannelResponse
					// returns is not used here.
					String decrypt = CryptoUtil.decrypt(responseStr, "UTF-8");
					LogUtil.d("LinkCheckManager", "解密后-素材-responseStr=", decrypt);
					handleChannelResponse(decrypt, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * @param json
	 * @param context
	 * @return true if hasChannel; false if no Channel
	 */
	private boolean handleChannelResponse(String json, final Context context) {
		try {
			JSONObject responseJson = new JSONObject(json);
			JSONObject jsonObject = responseJson.getJSONObject("response_data");
			String mediaSource = jsonObject.optString("media_source");
			String campaign = jsonObject.optString("campaign");
			String adset = jsonObject.optString("adset");
			String adsetId = jsonObject.optString("adset_id");
			String adgroup = jsonObject.optString("adgroup");
			String adgroupId = jsonObject.optString("adgroup_id");

			if (!TextUtils.isEmpty(mediaSource)) {

				boolean update = GaReferReceiver.updateChannel(mediaSource, "", campaign, adset, adsetId, adgroup, adgroupId);
				if (update) {
					// The full decrypted response JSON is sent as attr_url for active_buy.
					AttributionReporter.reportActiveBuy(context, json);

					if (listener != null) {
						// This first call runs on OkHttp's callback thread, not the main thread.
						listener.onChannelUpdated();
					}

					// 间隔5s，再次通知监听者
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onChannelUpdatedDelayed();
							}
						}
					}, 5 * 1000);
				}

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds a new client for each request; enqueue returns at once and callbacks run on OkHttp's
	 * background threads.
	 */
	private static void send(Request.Builder requestBuilder, RequestBody body, Callback callback) {
		Request request = requestBuilder.post(body).build();
		OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(callback);
	}

	private static String getActivateUrl(Context context) {
		return getUrl("https://api.channeltrack.example/callback/v3/activate_callback");
	}

	private static final String BASE_URL = "https://api.channeltrack.example/callback/v3";

	/** The system property channeltrack.url (default BASE_URL) points the callbacks at another server. */
	private static String getUrl(String url) {
		// Example: with channeltrack.url set to X, RETAIN_URL becomes X + "/retain_callback";
		// every URL passed here starts with BASE_URL, so cutting its length leaves only the path.
		return System.getProperty("channeltrack.url", BASE_URL) + url.substring(BASE_URL.length());
	}
	
	/**
	 * 600000 ms, ten minutes, used as the retry delay unless the adsintest debug flag is set.
	 */
	private final int retryDelay = 10*60*1000; // 次留上报失败后多长时间开始重试
}
