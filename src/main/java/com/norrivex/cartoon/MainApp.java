/*
 * Sets up the application process. attachBaseContext installs MultiDex before handing the base
 * context to ProxyManager. onCreate stores the static instance and turns on debug logging. Only in
 * the main process does it then start the proxy, base, ad, ad-lifecycle, link-check and SDKManager
 * components, in that order. Umeng push setup is delayed by 8 seconds and runs in every process,
 * because it is scheduled outside the main-process check. On Android 10 and later, startActivity
 * passes each intent through AdHelper first.
 */
package com.norrivex.cartoon;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.ralvemex.lib.SDKManager;
import com.snail.utilsdk.AppInfoUtil;
import com.snail.utilsdk.LogUtils;
import com.snail.utilsdk.ProcessUtils;
import com.st.basesdk.BaseSdk;
import com.st.channeltrack.LinkCheckManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import unnamed.AdLifecycleMonitor;
import unnamed.AdSdkManager;
import unnamed.ProxyManager;

/**
 * Application(可通过Application的Context参数在项目中初始化）
 */
public class MainApp extends Application {

    private static MainApp instance;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogUtils.setDebugEnabled(true);
        // Secondary processes skip all SDK setup and get only the delayed push initialisation.
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            ProxyManager.onApplicationCreate(this, getApplicationContext());
            BaseSdk.getInstance().init(this);
            AdSdkManager.getInstance().init(this, this);
            AdLifecycleMonitor.getInstance().init(this, AppInfoUtil.getConfigJson(this));
            LinkCheckManager.start(this);
            SDKManager.getInstance().onCreate(this);
        }

        // Handler() binds to the looper of the calling thread, here the main thread. 8_000 ms is
        // an 8-second delay.
        new Handler().postDelayed(() -> initPushDelayed(), 8_000);
    }

    private void initPushDelayed() {
        initUmengPush(this, getApplicationContext());
    }

    private static void initUmengPush(Application app, Context context) {
        LogUtils.error("PushController", "UmengPush init start...");
        // Both checks log the same message and return before UMConfigure is called, so push is
        // never registered if either value is empty.
        if (TextUtils.isEmpty("YOUR_UMENG_APP_KEY")) {
            LogUtils.error("PushController", "UmengPush init error,  umengMsgSecret or umengKey is null");
            return;
        } else if (TextUtils.isEmpty("YOUR_UMENG_MESSAGE_SECRET")) {
            LogUtils.error("PushController", "UmengPush init error,  umengMsgSecret or umengKey is null");
            return;
        }

        UMConfigure.init(context, null, null, 1, "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        // The callback only logs the result. A failure is not retried and does not stop onAppStart
        // below.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            public void onSuccess(String deviceToken) {
                LogUtils.info("PushController", "UmengPush register success, deviceToken:" + deviceToken);
            }

            public void onFailure(String s, String s1) {
                LogUtils.error("PushController", "UmengPush register error, s:" + s + ", s1:" + s1);
            }
        });


        PushAgent.getInstance(context).onAppStart();

    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed first, so classes in secondary dex files can be loaded by
        // ProxyManager and by onCreate.
        MultiDex.install(this);
        ProxyManager.attachBaseContext(base);
    }

    @Override
    public void startActivity(Intent intent) {
        if (Build.VERSION.SDK_INT >= 29) {
            // API level 29 is Android 10.
            intent = com.st.core.AdHelper.processIntent(intent);
        }
        super.startActivity(intent);
    }
}
