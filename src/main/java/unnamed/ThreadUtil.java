package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread, in order, on one background thread.
 */
public class ThreadUtil {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }
}
