package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.json.JSONObject;

import com.snail.utilsdk.AppInfoUtil;

/**
 * The app's identity as the config file (assets) and the package manager give it.
 */
public class DefaultAppInfoProvider implements AppInfoProvider {
    private final Context context;
    private final JSONObject config;

    public DefaultAppInfoProvider(Context context) {
        this.context = context;
        this.config = AppInfoUtil.getConfigJson(context);
    }

    @Override
    public String getAppId() {
        return config.optString("appId");
    }

    @Override
    public String getAppKey() {
        return config.optString("appKey");
    }

    @Override
    public String getChannelId() {
        return String.valueOf(AppInfoUtil.getChannelId(context));
    }

    @Override
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public String getProductId() {
        return config.optString("productId");
    }

    @Override
    public String getUserId() {
        return getDeviceId();
    }

    @Override
    public String getChannel() {
        return config.optString("channel");
    }

    @Override
    public String getSubChannel() {
        return config.optString("subChannel");
    }

    @Override
    public String getCampaign() {
        return config.optString("campaign");
    }

    @Override
    public String getAdGroup() {
        return config.optString("adGroup");
    }
}
