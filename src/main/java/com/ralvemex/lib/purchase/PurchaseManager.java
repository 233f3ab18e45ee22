/*
 * Connects the game's native purchase code to Google Play billing. init binds the Play Store
 * billing service and keeps the activity, which every later call uses. Pay and not-consumed
 * requests move to the UI thread. Results go back to native code on the GL thread through the
 * *Internal wrappers. onActivityResult accepts only request codes and developer payloads recorded
 * in the two sets, derives the pay ID from the request code, and then either consumes the purchase
 * or reports a numbered error.
 */
package com.ralvemex.lib.purchase;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralvemex.lib.signin.SignInGoogle;
import com.norrivex.cartoon.GameActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager {

    private static Activity m_activity;

    private static ArrayList<String> m_iapSkusList = new ArrayList<String>();

    /**
     * Both callbacks ignore the binder, so the binding in init has no other effect in this class.
     */
    private static ServiceConnection m_iapServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    // 记录可用来验证的 developerPayload 和 requestCode
    private static Set<String> m_availableIntentTokens = new HashSet<>();
    /**
     * Each matched code or payload is removed on use, so a repeated result for the same request is
     * ignored or rejected.
     */
    private static Set<Integer> m_availableIntentResultCode = new HashSet<>();

    /**
     * Every pay result reaches the native onPlatformPayResult through this hop, so the native side
     * runs it on the GL thread and not on the UI thread.
     */
    private static void onPlatformPayResultInternal(final int payId, final boolean success, final boolean isContinuePay, final String message) {
        ((GameActivity)m_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onPlatformPayResult(payId, success, isContinuePay, message);
            }
        });
    }

    private static native void onPlatformPayResult(int uid, boolean success, boolean isContinuePay, String message);

    private static void responseOfPlatformNotConsumedPurchaseInfosInternal(final int payoffCount, final String jsonNotConsumedGoods) {
        ((GameActivity)m_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                responseOfPlatformNotConsumedPurchaseInfos(payoffCount, jsonNotConsumedGoods);
            }
        });
    }

    private static native void responseOfPlatformNotConsumedPurchaseInfos(int payoffCount, String jsonNotConsumedGoods);

    private static boolean isAvailable() {
        return true;
    }

    private static boolean isSignedIn() {
        return SignInGoogle.isSignedIn();
    }

    private static void signIn() {
        SignInGoogle.signIn(false);
    }

    public static void init(Activity activity) {
        m_activity = activity;

        Intent iapService = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricting the intent to the Play Store package makes the bind resolve only to that
        // app's billing service; BIND_AUTO_CREATE creates the service while it is bound.
        iapService.setPackage("com.android.vending");

        m_activity.bindService(iapService, m_iapServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void platformPay(final int payId, final String packName, final boolean isSubscription) {
        m_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                pay(payId, packName, isSubscription);
            }
        });
    }

    public static void requestPlatformNotConsumedPurchaseInfos() {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A one-element array works as an out-parameter for the count. With the current
                // getNotConsumedGoods it stays 0 and the goods string is "[]".
                int[] payoffCount = new int[1];
                String goodsInfo = getNotConsumedGoods(payoffCount);
                responseOfPlatformNotConsumedPurchaseInfosInternal(payoffCount[0], goodsInfo);
            }
        });
    }

    private static String getNotConsumedGoods(int[] payoffCount) {
        return "[]";
    }

    private static void pay(final int uid, String payId, final boolean isSubscription) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pay ID comes from the raw request code: it is XORed with a fixed mask and then
        // reduced modulo 10000 below. For example, an XOR result of 1230042 gives 42.
        int uidOfHint = requestCode ^ 0x1CC28FA1;
        // Request codes that were not recorded are ignored without any callback, and removing the
        // code makes each one single-use.
        if (!m_availableIntentResultCode.contains(requestCode)) return;
        m_availableIntentResultCode.remove(requestCode);
        uidOfHint = uidOfHint % 10000;
        if (resultCode == Activity.RESULT_OK) {
            String jsonData = data.getStringExtra("INAPP_PURCHASE_DATA");
            JSONObject obj;
            String orderId = null;
            String token = null;
            String receipt = null;
            // Preset error message: getString throws JSONException when a key is missing, and the
            // catch below reports this 603 message.
            String errorMsg = "603:Parse [Purchase Data] json failed at activity result.";
            try {
                obj = new JSONObject(jsonData);
                orderId = obj.getString("orderId");
                token = obj.getString("developerPayload");
                receipt = obj.getString("purchaseToken");
                // The developerPayload must be one of the recorded tokens; otherwise the result is
                // reported as failure 602.
                if (orderId != null && token != null && receipt != null && m_availableIntentTokens.contains(token)) {
                    // An eighth payload character other than 'L' marks a subscription. The token
                    // is removed before consuming, so it cannot match again.
                    boolean isSubscription = token.charAt(7) != 'L';
                    m_availableIntentTokens.remove(token);
                    consumeGoodsInternal(uidOfHint, receipt, orderId, isSubscription, false);
                } else {
                    errorMsg = "602:Anti cheating measures cheat failed.";
                    onPlatformPayResultInternal(uidOfHint, false, false, errorMsg);
                }
            } catch (JSONException e1) {
                onPlatformPayResultInternal(uidOfHint, false, false, errorMsg);
            }
        } else {
            // Any result code other than RESULT_OK is reported as 601, with both success and
            // continue-pay set to false.
            onPlatformPayResultInternal(uidOfHint, false, false, "601:User cancelled or pay failed.");
        }
    }

    private static void consumeGoodsInternal(int uid, String receipt, String key, boolean isSubscription, boolean toReport) {
    }
}
