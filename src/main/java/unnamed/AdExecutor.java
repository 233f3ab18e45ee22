package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the loaders' work on the main looper, after the caller's current message.
 */
public class AdExecutor {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
