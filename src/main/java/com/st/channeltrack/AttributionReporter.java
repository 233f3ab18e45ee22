/*
 * Turns attribution data into JSON and reports it as an active_buy event to both the in-app
 * statistics API and AppsFlyer, with the device's Google advertising id attached, while af_open
 * goes to the statistics API only. The map-based entry points convert through toJson first.
 */
package com.st.channeltrack;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StaticsEvent;

public class AttributionReporter {

	/**
	 * Returns null for a null or empty map and also when serialization throws, so attr_url may be
	 * reported as null.
	 */
	private static String toJson(Map<String, String> attrData) {
		if (attrData != null && !attrData.isEmpty()) {
			String result = null;
			try {
				result = new JSONObject(attrData).toString();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}

	public static void reportAttribution(Context context, Map<String, String> attrData) {
		reportActiveBuy(context, toJson(attrData));
	}

	/**
	 * 上报active_buy数据
	 */
	public static void reportActiveBuy(Context context, String attrJson) {
		// 上报事件
		String aid = DeviceUtil.getGoogleAdId(context);
		createEvent("active_buy").put("attr_url", attrJson).put("googleaid", aid).track();

		// AppsFlyer takes an Object-valued map, so the same two values are copied into a separate
		// map rather than reusing the event above.
		Map<String, Object> eventValues = new HashMap<>();
		eventValues.put("attr_url", attrJson);
		eventValues.put("googleaid", aid);
		AppsFlyerLib.getInstance().trackEvent(context, "active_buy", eventValues);
	}

	public static void reportAfOpen(Map<String, String> attrData) {
		// 上报事件
		createEvent("af_open").put("attr_url", toJson(attrData)).track();
	}

	/**
	 * 创建事件上报
	 */
	private static StaticsEvent createEvent(String eventName) {
		// Every caller chains put calls on the returned event and ends with track().
		return SnailStaticsAPI.sharedInstance().trackEvent113(eventName);
	}
}
