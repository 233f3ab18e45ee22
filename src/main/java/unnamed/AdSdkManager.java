/*
 * Holds the process-wide ad state: a lazily created singleton reads a JSON config once, starts the
 * ad network SDKs and keeps a registry of ad modules keyed by an int position. init must run
 * before anything that reads configure or the app context. Callers create a module with
 * createModule, then load it, attach listeners, query readiness and take ads through the manager,
 * which looks up the module by position and forwards the call. Every module is built with the same
 * data store that fetchAd and releaseAd read, so ads are shared per position through that one
 * store.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import com.snail.utilsdk.AppInfoUtil;
import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.StringUtil;
import com.st.ad.adSdk.configure.AdConfigManager;
import com.st.ad.adSdk.configure.AdModuleConfig;
import com.st.basesdk.BaseSdk;

public class AdSdkManager {

  /**
   * Set before any setup work, so a second init call returns at once even if the first one threw
   * partway through.
   */
  private boolean initialized;

  public boolean debugEnabled;

  private Context appContext;

  /**
   * Read from "dt" inside the "wb" object; it keeps its old value when that object is absent and
   * becomes -1 when the object lacks the key.
   */
  public static int wbDt=-1;

  /**
   * Read from "serverId" inside "rewardInterval", with the same rules as wbDt.
   */
  public static int rewardServerId=-1;

  /**
   * Null until init runs; getAdModuleConfig and getAppId check for that, while the SDK setup
   * methods expect it to be loaded.
   */
  public AdConfigManager configure;
  protected static AdSdkManager instance;
  protected ModuleRegistry moduleRegistry = new ModuleRegistry();
  /**
   * One store for all modules and for fetchAd and releaseAd; every module created here gets this
   * same instance.
   */
  protected AdDataStore adDataStore = new DefaultAdDataStore();

  private AdSdkManager() {
  }

  /**
   * Synchronized so that two threads making the first call still end up with one instance.
   */
  public static synchronized AdSdkManager getInstance() {
    if (instance == null) {
      instance = new AdSdkManager();
    }
    return instance;
  }

  /**
   * Needs getInstance to have created the singleton and init to have stored a context; before
   * that, this fails or returns null.
   */
  public static Context getAppContext() {
    return instance.appContext;
  }

  public void init(Context context, Application application) {
    if (initialized) return;
    initialized = true;
    appContext = context;
    // The config is read before any SDK setup because initMoPub, initTikTok and initMintegral take
    // their ids from configure.
    JSONObject json = AppInfoUtil.getConfigJson(context);
    loadConfigure(json);
    readWbDt(json);
    readRewardServerId(json);
    initMoPub(context);
    initFacebook(context);
    initTikTok(context);
    initDelayedSdks(context);
    // The plugin, if BaseSdk has one, is started only after every direct SDK setup has run or been
    // scheduled.
    AdViewController plugin = BaseSdk.getInstance().getAdPlugin();
    if (plugin != null) {
      plugin.init(context, application);
    }
  }

  // AppLovin and Mintegral are initialized 3 seconds later
  private void initDelayedSdks(final Context context) {
    // new Handler() binds to the calling thread's Looper, so init must run on a thread that has
    // one; the two SDKs start 3000 ms later on that thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        initAppLovin(context);
        initMintegral(context);
      }
    }, 3000);
  }

  public static void initFacebook(Context context) {
    try {
      // Probing the class first means an app built without this SDK skips setup, with the error
      // caught and ignored.
      Class.forName("com.facebook.ads.AudienceNetworkAds");
      AudienceNetworkAds.initialize(context);
    } catch (Throwable e) {
    }
  }

  // skipped when the UP ads SDK is present
  public static void initAppLovin(Context context) {
    try {
      Class.forName("com.applovin.sdk.AppLovinSdk");
      // hasUp stays true only when the UP class loads; any failure to load it clears the flag and
      // lets setup go ahead.
      boolean hasUp = true;
      try {
        Class.forName("com.up.ads.UPAdsSdk");
      } catch (Throwable e) {
        hasUp = false;
      }
      if (!hasUp) {
        AppLovinSdk.initializeSdk(context);
        if (LogUtil.isDebug()) {
          LogUtil.log("AdModule", "AppLovinSdk--initializeSdk");
        }
      }
    } catch (Throwable e) {
    }
  }


  private void initMoPub(Context context) {
    try {
      // There is no class probe here; a missing SDK or a bad id is caught and ignored, and the
      // finish listener does nothing.
      SdkConfiguration.Builder builder = new SdkConfiguration.Builder(configure.mopubUnityId);
      MoPub.initializeSdk(context, builder.build(), new SdkInitializationListener() {
        @Override public void onInitializationFinished() {
        }
      });
    } catch (Throwable e) {
    }
  }

  private void initMintegral(Context context) {
    try {
      Class.forName("com.mintegral.msdk.MIntegralSDK");
      MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
      // Both values must be non-empty; if either is missing, only a warning is logged and the SDK
      // is not started.
      if (!TextUtils.isEmpty(configure.mtgId) && !TextUtils.isEmpty(configure.mtgKey)) {
        Map<String, String> map = sdk.getMTGConfigurationMap(
            configure.mtgId,
            configure.mtgKey);
        sdk.initAsync(map, context);
        if (LogUtil.isDebug()) {
          LogUtil.log("com.st.ad.adsdk.t.AdController", "MtgSdk--initializeSdk");
        }
      } else {
        LogUtil.warn("com.st.ad.adsdk.t.AdController", "init Mintegral SDK needs configure mtgID and mtgKey in json file");

      }
    } catch (Throwable e) {
    }
  }

  private void initTikTok(Context context) {
    // Not wrapped in a try, so an exception from this SDK's setup reaches the caller of init.
    if (!StringUtil.isEmpty(configure.vungleId)) {
      TTAdConfig config = new TTAdConfig.Builder()
          .appId(configure.vungleId)
          .useTextureView(false)
          .appName(context.getPackageName())
          .allowShowNotify(true) //是否允许sdk展示通知栏提示
          .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
          .debug(LogUtil.isDebug())
          .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
          .build();
      // 初始化穿山甲广告sdk
      TTAdSdk.init(context, config);
    } else {
      LogUtil.error("com.st.ad.adsdk.t.AdController", "初始化穿山甲广告sdk错误，需要在json文件中配置AppID");
    }
  }

  private void loadConfigure(JSONObject json) {
    configure = AdConfigManager.create();
    configure.load(json);
    if (LogUtil.isDebug()) {
      LogUtil.info("com.st.ad.adsdk.t.AdController", "AdConfigure:" + configure.toString());
    }
  }

  private void readWbDt(JSONObject json) {
    JSONObject wbObj = json.optJSONObject("wb");
    if (wbObj != null) {
      // For {"wb":{"dt":7}} wbDt becomes 7; for {"wb":{}} it becomes -1.
      wbDt = wbObj.optInt("dt", -1);
    }
  }

  private void readRewardServerId(JSONObject json) {
    JSONObject rewardIntervalObj = json.optJSONObject("rewardInterval");
    if (rewardIntervalObj != null) {
      rewardServerId = rewardIntervalObj.optInt("serverId", -1);
    }
  }

  /**
   * get specified vendor configure by position
   *
   * @param position
   * @return
   */
  public AdModuleConfig getAdModuleConfig(int position) {
    // Returns null before init has loaded the config.
    if (configure == null) return null;

    return configure.getConfigures().get(position);
  }

  public String getAppId() {
    if (configure == null) return "";

    // Returns the mopubUnityId value from the config, or an empty string before init.
    return configure.mopubUnityId;
  }

  public boolean adEnabled;

  public void setAdEnabled(boolean enabled) {
    adEnabled = enabled;
  }

  public void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled;
  }

  /**
   * Returns the module registered for the position, or creates and registers a new one.
   *
   * @param position position of the module
   * @param type     type of the new module
   * @return the existing or newly created module
   */
  public synchronized AdModule createModule(int position, int type,
      final ModuleCallback callback) {

    // A position already in the registry wins: createModule(5, 1, cb) followed by createModule(5,
    // 2, cb) returns the type-1 module and calls onExist, and the new type is ignored.
    AdModule module = getModule(position);
    if (module != null) {
      if (callback != null) {
        callback.onExist(module);
      }
      return module;
    }
    module = new AdModule(position, type, adDataStore);

    // Synchronized with the lookup above, so two racing calls for one position cannot both
    // register a module.
    moduleRegistry.put(position, module);
    if (callback != null) {
      callback.onCreate(module);
    }
    return module;
  }

  /**
   * @param position representative the specific position
   * @return
   */
  public AdModule getModule(int position) {
    // Returns null for a position that was never created or has been removed; the log lines appear
    // only in debug builds.
    AdModule module = moduleRegistry.get(position);
    if (module == null) {
      if (LogUtil.isDebug()) {
        LogUtil.log("com.st.ad.adsdk.t.AdController", "positon:" + position + "-ad module no config");
      }
    } else {
      if (LogUtil.isDebug()) {
        LogUtil.log("com.st.ad.adsdk.t.AdController", "module:" + module.toString());
      }
    }
    return module;
  }

  public boolean isAdReady(int position) {
    return canShow(position, true);
  }

  public boolean canShow(int placeId, boolean checkStat) {
    final AdModule module = getModule(placeId);
    // A module that is still loading is never reported as showable, whatever the module itself
    // would say.
    if (module == null
        || module.isLoading()) return false;
    return module.canShow(checkStat);
  }

  /**
   * add listener of ad module loading
   *
   * @param position report by module callback method
   * @param listener
   */
  public void addListener(int position, @NonNull AdListener listener) {
    final AdModule module = getModule(position);
    if (module != null) {
      module.addListener(listener);
    }
  }

  /**
   * @param position
   * @param listener
   */
  public void removeListener(int position, @NonNull AdListener listener) {
    final AdModule module = getModule(position);
    if (module != null) {
      module.removeListener(listener);
    }
  }

  /**
   * load module internal
   *
   * @param position
   */
  public void loadModule(int position) {
    final AdModule module = getModule(position);
    if (module != null) {
      module.load();
    }
  }

  /**
   * True means registered and not loading; it does not mean an ad is actually available.
   */
  public boolean isModuleReady(int position) {
    AdModule module = getModule(position);
    if (module != null) {
      return !module.isLoading();
    }
    return false;
  }

  public AdData getAdData(int position) {
    return fetchAd(position, true);
  }

  public AdData fetchAd(int position, boolean dequeue) {
    // With dequeue the ad is removed from the store; without it the first ad is only looked at and
    // stays in place.
    if (dequeue) {
      return adDataStore.dequeue(position);
    }
    CopyOnWriteArrayList<AdData> dataList = adDataStore.getAll(position);
    // Returns null when the position has no list or an empty one.
    if (dataList != null && !dataList.isEmpty()) {
      return dataList.get(0);
    }
    return null;
  }

  public void releaseAd(int position) {
    adDataStore.release(position);
  }

  /**
   * @param position the unique id represent the AdModule
   */
  public void removeModule(int position) {
    // Only drops the module from the registry; ads kept in the store for that position stay until
    // releaseAd is called.
    moduleRegistry.remove(position);
  }


  public boolean isNetworkAdsOn() {
    AdViewController plugin = BaseSdk.getInstance().getAdPlugin();
    // False when BaseSdk has no ad plugin.
    return plugin != null ? plugin.isReady() : false;
  }
}
