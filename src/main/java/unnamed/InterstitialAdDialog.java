/*
 * Full-screen, non-cancelable dialog that loads an ad for a module config and shows it in the
 * banner or native area of its layout. setConfig sets the content view, starts loading, registers
 * a listener and starts a 6 second auto-dismiss. The first ad that finishes stops the timer and is
 * bound into the matching container, with its close buttons wired to dismiss. Close, click and
 * failure callbacks also dismiss. dismiss pauses and destroys the bound ad, clears pending timers
 * and unregisters the listener. setConfig must run before show and dismiss, as showDialog does.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.snail.statics.SnailStaticsAPI;
import com.st.ad.adSdk.configure.AdModuleConfig;
import com.st.ad.adSdk.view.CombinationAdLayout;
import com.st.core.R;
import com.st.core.StringDecoder;

public class InterstitialAdDialog extends Dialog {

    /**
     * Created in setupAdCallbacks on the calling thread's Looper; runs the auto-dismiss timeout.
     */
    private Handler handler;
    /**
     * The first ad delivered; it is paused and destroyed on dismiss.
     */
    private AdData loadedAd;
    /**
     * Set by the first onAdFinish, so later deliveries for the same units are ignored.
     */
    private boolean adShown;
    private AdModuleConfig adConfig;
    private AdViewListener adListener;

    /**
     * Closes the dialog if no ad arrives in time; it is removed once one does.
     */
    private Runnable dismissTask;

    public InterstitialAdDialog(@NonNull Context context) {
        this(context, R.style.open_transparent_dialog);
    }

    public InterstitialAdDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    private void setupAdCallbacks() {
        // new Handler() binds to the current thread's Looper, so this must run on a Looper thread
        // such as the main thread.
        handler = new Handler();
        dismissTask = new Runnable() {
            @Override
            public void run() {
                InterstitialAdDialog.this.dismiss();
            }
        };
        // 6000 ms: if no ad finishes loading within six seconds, the dialog closes itself.
        handler.postDelayed(dismissTask, 6000);

        adListener = new AdViewListener() {
            @Override
            public void onAdFinish(int id, AdData adData, boolean fromCache, AdInfo info) {
                if (adShown) {
                    return;
                }
                SnailStaticsAPI.sharedInstance().trackEvent513(StringDecoder.decode("")).send();

                adShown = true;
                loadedAd = adData;
                // The timeout is canceled so a shown ad stays up until a close button, click,
                // close or failure ends the dialog.
                handler.removeCallbacks(dismissTask);
                // Shared by every close button in both layouts.
                final View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                };

                // Banner and interstitial ads use the banner area, and any other kind goes to the
                // native area. Each parent view is toggled only if the layout contains it.
                if (loadedAd.isBanner() || loadedAd.isInterstitial()) {
                    if (findViewById(R.id.native_parent) != null) {
                        findViewById(R.id.native_parent).setVisibility(View.GONE);
                    }
                    if (findViewById(R.id.banner_parent) != null) {
                        findViewById(R.id.banner_parent).setVisibility(View.VISIBLE);
                    }

                    View bannerClose = findViewById(R.id.banner_close);
                    if (bannerClose != null) {
                        bannerClose.setOnClickListener(clickListener);
                    }
                    ViewGroup bannerContainer = (ViewGroup) findViewById(R.id.banner_container);
                    // The ad layout is inflated without being attached. bindAd gets the container
                    // along with the configured width and height.
                    if (bannerContainer != null) {
                        ((CombinationAdLayout) LayoutInflater.from(getContext()).inflate(AdViewHelper.getLayoutId(getContext(), adConfig), bannerContainer, false))
                                .bindAd(loadedAd, 0, bannerContainer, adConfig.adWidth, adConfig.adHeight);
                    }
                } else {
                    if (findViewById(R.id.banner_parent) != null) {
                        findViewById(R.id.banner_parent).setVisibility(View.GONE);
                    }
                    if (findViewById(R.id.native_parent) != null) {
                        findViewById(R.id.native_parent).setVisibility(View.VISIBLE);
                    }
                    View nativeClose = findViewById(R.id.native_close);
                    if (nativeClose != null) {
                        nativeClose.setOnClickListener(clickListener);
                    }
                    ViewGroup nativeContainer = (ViewGroup) findViewById(R.id.native_container);

                    CombinationAdLayout contentLayout = (CombinationAdLayout) LayoutInflater.from(getContext()).inflate(
                            AdViewHelper.getLayoutId(getContext(), adConfig), nativeContainer, false);
                    contentLayout.bindAd(loadedAd, 0, nativeContainer, adConfig.adWidth, adConfig.adHeight);

                    // The ad layout's own ad_close view, looked up inside the container after
                    // binding, also closes the dialog.
                    View adClose = nativeContainer.findViewById(R.id.ad_close);
                    if (adClose != null) {
                        adClose.setOnClickListener(clickListener);
                    }
                }
            }

            // Closing, clicking or failing all end the dialog.
            @Override
            public void onAdClose(AdInfo info, AdData adData) {
                dismiss();
            }

            @Override
            public void onAdClick(AdInfo info, AdData adData) {
                dismiss();
            }

            @Override
            public void onAdFail(int id, String message, AdInfo info) {
                dismiss();
            }
        };

        // Loading starts for the config's ad units before the listener is added. dismiss removes
        // this same listener from the same units.
        AdViewHelper.loadAd(adConfig.adUnits);
        AdViewHelper.addAdListener(adConfig.adUnits, adListener);
    }

    /**
     * Entry point used by AdLifecycleMonitor. It configures the dialog before showing it because
     * setConfig builds the content view.
     */
    public static void showDialog(Activity activity, AdModuleConfig config) {
        InterstitialAdDialog dialog = new InterstitialAdDialog(activity);
        dialog.setConfig(config);
        dialog.show();
    }

    public void setConfig(AdModuleConfig adConfig) {
        this.adConfig = adConfig;
        // With back and outside touches unable to cancel, the dialog ends only through dismiss,
        // called by the timer or the ad callbacks.
        setContentView(AdViewHelper.createDialogView(getContext(), this.adConfig));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The timer and ad loading start here, before show() is called.
        setupAdCallbacks();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // If no ad was delivered, only the timer and the listener are cleaned up.
        if (loadedAd != null) {
            loadedAd.pause();
            loadedAd.destroy();
        }
        if (handler != null) {
            // A null token removes every pending callback, including the auto-dismiss task.
            handler.removeCallbacksAndMessages(null);
        }
        AdViewHelper.removeAdListener(adConfig.adUnits, adListener);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show() and applied with setAttributes.
        // This stretches the window to full width and height with zero decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
