package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.st.ad.adSdk.configure.AdModuleConfig;
import com.st.adsdk.AdStyle;
import com.st.core.R;

/**
 * The back-from-background dialog's ad calls: positions load and are listened to through AdManager;
 * the dialog's view and the frame its ad shows in come from the layouts.
 */
public class AdViewHelper {

    public static void loadAd(int position) {
        AdManager.getInstance().loadAd(position);
    }

    public static void addAdListener(int position, AdViewListener listener) {
        AdManager.getInstance().addViewListener(position, listener);
    }

    public static void removeAdListener(int position, AdViewListener listener) {
        AdManager.getInstance().removeViewListener(position, listener);
    }

    /**
     * The CombinationAdLayout for the config's style: banners and interstitials bare, others with
     * their own close control.
     */
    public static int getLayoutId(Context context, AdModuleConfig config) {
        AdStyle style = AdStyle.fromName(config.style);
        return style.isBannerAd() || style.isInterstitial() ? R.layout.ad_banner_layout : R.layout.ad_native_layout;
    }

    /**
     * The dialog's view: a banner part and a native part, both hidden until an ad arrives.
     */
    public static View createDialogView(Context context, AdModuleConfig config) {
        return LayoutInflater.from(context).inflate(R.layout.ad_interstitial_dialog, null);
    }
}
