package com.st.ad.adSdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.snail.utilsdk.DisplayUtils;

import unnamed.AdData;

/**
 * The frame an ad is shown in: bindAd puts the ad's view into it, sized as configured, puts the
 * frame into a container and shows the ad through its network.
 */
public class CombinationAdLayout extends FrameLayout {

    public CombinationAdLayout(Context context) {
        super(context);
    }

    public CombinationAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param index  where the ad's view goes among this frame's children
     * @param width  the ad's width in dp, 0 for its own
     * @param height the ad's height in dp, 0 for its own
     */
    public void bindAd(AdData data, int index, ViewGroup container, int width, int height) {
        View adView = data.getView();
        if (adView != null) {
            data.pause();
            addView(adView, index, new LayoutParams(
                    width > 0 ? DisplayUtils.dp2px(width) : LayoutParams.WRAP_CONTENT,
                    height > 0 ? DisplayUtils.dp2px(height) : LayoutParams.WRAP_CONTENT));
        }
        container.removeAllViews();
        container.addView(this);
        data.tryShow();
    }
}
