/*
 * Lock-screen header showing the time, the date and a wave gauge of used memory; a click on the
 * wave is forwarded to the registered CleanListener. init must run after inflation: it reads the
 * views, styles the wave and starts the WaveAnimator at the current used ratio. animateCleanValue
 * later re-reads memory, lowers the wave and returns the amount to report. displayedValue carries
 * the last shown used-memory figure between calls.
 */
package com.tortatra.lock.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.st.core.R;
import com.st.core.StringDecoder;
import com.tortatra.clean.CleanCalculator;
import com.tortatra.clean.CleanInfoProvider;
import com.tortatra.wave.WaveAnimator;
import com.tortatra.wave.WaveView;

import unnamed.LockerHeader;
import unnamed.ScreenUtils;

public class LockerHeaderA extends LinearLayout implements LockerHeader, View.OnClickListener {

    TextView timeText;
    TextView dateText;
    WaveView waveView;
    WaveAnimator waveAnimator;
    /**
     * The used-memory figure last shown on the wave, used as the baseline for the next clean.
     */
    private int displayedValue;
    private CleanInfoProvider cleanInfo;
    private LockerHeader.CleanListener cleanListener;

    public LockerHeaderA(Context context) {
        super(context);
    }

    public LockerHeaderA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockerHeaderA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LockerHeaderA(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The wave gets a 44 dp default size, a zero-width white border and a white background. A
     * click on it triggers notifyCleanRequested.
     */
    @Override
    public void init() {
        timeText = (TextView) findViewById(R.id.locker_content_time);
        dateText = (TextView) findViewById(R.id.locker_content_date);
        waveView = (WaveView) findViewById(R.id.locker_tool_wave);

        waveView.setDefaultSize(ScreenUtils.dpToPx(44.0F));
        waveView.setWaveColor(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        waveView.setBorder(ScreenUtils.dpToPx(0.0F), Color.WHITE);
        waveView.setBackgroundColor(Color.WHITE);
        waveView.setOnClickListener(this);

        waveAnimator = new WaveAnimator(waveView);
        waveAnimator.setDuration(50L);
        cleanInfo = new CleanInfoProvider(getContext());
        displayedValue = cleanInfo.getUsedMemory();
        waveAnimator.setLevel(cleanInfo.getUsedRatio());
        waveAnimator.start();
    }

    @Override
    public void setHeaderAlpha(float alpha) {
        setAlpha(alpha);
    }

    @Override
    public void startWave() {
        if (waveAnimator != null) {
            waveAnimator.start();
        }
    }

    @Override
    public void stopWave() {
        if (waveAnimator != null) {
            waveAnimator.stop();
        }
    }

    /**
     * Freed memory is the drop from displayedValue, floored at 0 and then passed through
     * CleanCalculator. For example, last 3000 and now 2600 give 400 freed; if computeCleanValue
     * returns 400, displayedValue becomes 2600, and on 4000 total the level is 0.65. The float
     * cast stops the level from truncating to 0.
     */
    @Override
    public float animateCleanValue() {
        float lastUsedMem = displayedValue;
        if (cleanInfo == null) {
            cleanInfo = new CleanInfoProvider(getContext());
        }
        displayedValue = cleanInfo.getUsedMemory();
        float freedMem = lastUsedMem - displayedValue;
        freedMem = freedMem < 0 ? 0 : freedMem;
        int cleanValue = CleanCalculator.computeCleanValue((int) freedMem);
        displayedValue = (int) (lastUsedMem - Math.max(0, cleanValue));
        float level = displayedValue / (float) cleanInfo.getTotalMemory();
        if (waveAnimator != null) {
            waveAnimator.setLevel(level);
            waveAnimator.start();
        }

        return cleanValue;
    }

    /**
     * Drops the listener and detaches the wave view from the animator, so this header no longer
     * refers to either.
     */
    @Override
    public void release() {
        cleanListener = null;
        if (waveAnimator != null) {
            waveAnimator.stop();
            waveAnimator.setWaveView(null);
        }
        waveView = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.locker_tool_wave) {
            notifyCleanRequested();
        }
    }

    /**
     * Does nothing when no listener is registered or after release.
     */
    public void notifyCleanRequested() {
        if (cleanListener != null) {
            cleanListener.startCleanAnimation();
        }
    }

    @Override
    public void setCleanListener(LockerHeader.CleanListener listener) {
        this.cleanListener = listener;
    }

    @Override
    public void setDisplayData(String strData) {
        dateText.setText(strData);
    }

    @Override
    public void setDisplayTime(String strTime) {
        timeText.setText(strTime);
    }
}
