package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.st.adsdk.AdStyle;

/**
 * The timeout of one ad request: schedule arms it for the request's timeout, cancel disarms it.
 */
public class AdShowInfo {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final AdStyle style;
    private long startTime;
    private volatile boolean timeout;
    private Runnable timeoutTask;

    public AdShowInfo(AdStyle style) {
        this.style = style;
    }

    public interface TimeoutCallback {
        void onTimeout();
    }

    /**
     * Arms the timeout of request (an AdRequest; another object gets the default timeout); extra is not used.
     */
    public void schedule(Object request, final TimeoutCallback callback, Object extra) {
        long delay = request instanceof AdRequest ? ((AdRequest) request).timeout : AdRequest.DEFAULT_TIMEOUT;
        startTime = SystemClock.elapsedRealtime();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                timeout = true;
                callback.onTimeout();
            }
        };
        handler.postDelayed(timeoutTask, delay);
    }

    public void cancel() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    public boolean isTimeout() {
        return timeout;
    }

    /**
     * Milliseconds since schedule.
     */
    public long getConsumeTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public AdStyle getStyle() {
        return style;
    }
}
