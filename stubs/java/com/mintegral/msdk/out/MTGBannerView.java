/*
 * Stand-in for Mintegral's banner view (the SDK is not rebuilt here). load fills a non-empty unit
 * (an empty one fails); a loaded banner logs its impression when it is attached to a window; click
 * stands for the user tapping it. Reports are posted on the main looper.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class MTGBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private BannerAdListener listener;
    private boolean loaded;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String unitId) {
        this.unitId = unitId;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed("empty unit id");
                return;
            }
            loaded = true;
            listener.onLoadSuccessed();
            if (isAttachedToWindow()) {
                listener.onLogImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            handler.post(() -> listener.onLogImpression());
        }
    }

    public void click() {
        handler.post(() -> {
            if (loaded && listener != null) {
                listener.onClick();
            }
        });
    }

    public void release() {
        loaded = false;
        listener = null;
    }
}
