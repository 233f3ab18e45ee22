/*
 * Answers questions about the app's identity from three sources. The ids and key come from the
 * config JSON, which is read once at construction. The version and device id come from the
 * platform, and the tracking fields come from the StatusInfo. The user id is the same as the
 * device id.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.json.JSONObject;

import com.snail.utilsdk.AppInfoUtil;
import com.st.basesdk.StatusInfo;

/**
 * The app's identity as the config file (assets) and the package manager give it, with the
 * channel the channel tracking stored in the status.
 */
public class DefaultAppInfoProvider implements AppInfoProvider {
    private final Context context;
    private final JSONObject config;
    private final StatusInfo status;

    public DefaultAppInfoProvider(Context context, StatusInfo status) {
        this.context = context;
        this.config = AppInfoUtil.getConfigJson(context);
        this.status = status;
    }

    @Override
    public String getAppId() {
        // optString returns an empty string when the key is absent; the same applies to appKey and
        // productId.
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
        // If the package is not found, an empty version is returned instead of an exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may be null. It then becomes an empty string, and getUserId returns that same
        // value.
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
        return status.getMediaSource();
    }

    @Override
    public String getSubChannel() {
        return status.getSubChannel();
    }

    @Override
    public String getCampaign() {
        return status.getCampaign();
    }

    @Override
    public String getAdGroup() {
        return status.getAdGroup();
    }
}
