package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.snail.utilsdk.LogUtils;
import com.snail.utilsdk.PreferencesHelper;
import com.st.basesdk.BaseSdk;

import java.util.Calendar;

/**
 * 名称       : 广告 SharedPreferences 工具类
 * 描述       : 提供时间间隔、次数限制、按天计数等功能
 */

public class AdPrefsUtil {

    /**
     * Prefix joined to the caller's key for the per-day markers in checkDayOnce.
     */
    private static String dayKey = "day_key";
    private static String dayIntervalKey = "day_interval_key";

    /**
     * 检查时间间隔是否已过
     *
     * @param aKey         存储的 key
     * @param aInterval    间隔时间（毫秒）
     * @param isValidation 是否使用 SDK 提供的时间
     * @param aPosition    位置标识（用于日志）
     * @return true 表示间隔已过
     */
    public static boolean isIntervalElapsed(String aKey, long aInterval, boolean isValidation, int aPosition) {
        // SDK time and device time must match what recordTime stored under the same key, or the
        // difference is meaningless.
        long aNow = isValidation ? BaseSdk.getInstance().getTimeHelper().getCurrentTime() : System.currentTimeMillis();
        // A missing key reads as 0, so the first check for a key passes for any realistic
        // interval.
        long aLastRequestTime = PreferencesHelper.of(AdSdkManager.getAppContext()).get(aKey, 0l);
        long aElapsed = (aNow - aLastRequestTime);
        // Math.abs makes a stored time in the future count the same as one in the past. The test
        // is strict: with interval 300000 ms, last 1000000 and now 1300000, the gap equals the
        // interval and is not elapsed.
        if (Math.abs(aElapsed) > aInterval) {
            return true;
        } else {
            if (LogUtils.isEnabled()) {
                // Splits milliseconds into minutes and seconds for the log, e.g. 90500 ms gives
                // 1分钟30秒.
                LogUtils.debug("AdModule", "没超过时间==intervalTime==" + aInterval / 60000 + "分钟" + ((aInterval % 60000) / 1000) + "秒" +
                        "--has inteval==" + aElapsed / 60000 + "分钟" + ((aElapsed % 60000) / 1000) + "秒" +
                        "---key===" + aKey + "--lastTime==" + aLastRequestTime + "--position==" + aPosition + "--nowTime==" + aNow);
            }
        }
        return false;
    }

    /**
     * 记录当前时间
     *
     * @param aKey         存储的 key
     * @param isValidation 是否使用 SDK 提供的时间
     */
    public static void recordTime(String aKey, boolean isValidation) {
        // The write is queued on another thread, so an immediate isIntervalElapsed may still read
        // the previous time.
        saveLongAsync(aKey, isValidation ? BaseSdk.getInstance().getTimeHelper().getCurrentTime() : System.currentTimeMillis());
    }

    /**
     * 检查是否达到限制次数（仅读取，不累加）
     *
     * @param aKey          存储的 key
     * @param aCount        限制次数
     * @param aDefaultCount 未存储时使用的默认次数
     * @return true 表示已达到限制次数
     */
    public static boolean isCountReached(String aKey, int aCount, int aDefaultCount) {
        // aDefaultCount is only the value used when the key is missing; e.g. limit 3 with a stored 3
        // reports reached.
        int hasRequestCount = getInt(aKey, aDefaultCount);
        return hasRequestCount >= aCount;
    }

    /**
     * 增加计数（异步）
     *
     * @param aKey          存储的 key
     * @param aDefaultCount 未存储时使用的默认次数
     */
    public static void incrementCount(String aKey, int aDefaultCount) {
        // Reads now and writes later on another thread; use incrementStoredCount when the next
        // read must see the new value. Missing key with aDefaultCount 0 stores 1.
        int hasRequestCount = getInt(aKey, aDefaultCount);
        saveIntAsync(aKey, hasRequestCount + 1);
    }

    /**
     * 增加计数（同步）
     *
     * @param aKey          存储的 key
     * @param aDefaultCount 未存储时使用的默认次数
     */
    public static void incrementStoredCount(String aKey, int aDefaultCount) {
        int hasRequestCount = getInt(aKey, aDefaultCount);
        saveInt(aKey, hasRequestCount + 1);
    }

    /**
     * 检查并记录每天是否已执行过某个操作
     *
     * @param aKey 存储的 key
     * @return true 表示今天已执行过，false 表示未执行且已记录
     */
    public static boolean checkDayOnce(String aKey) {
        // Only the day of year is compared, so the same day number a year later counts as already
        // done. The -1 default never matches, as days run 1 to 366.
        int aDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        boolean isDayRecorded = (getInt(dayKey + aKey, -1) == aDate);
        if (isDayRecorded) {
            return true;
        } else {
            // Written asynchronously; a second call before the write lands also returns false.
            saveIntAsync(dayKey + aKey, aDate);
        }
        return false;
    }

    // ==================== SharedPreferences 工具方法 ====================

    public static int getInt(String key, int defValue) {
        return PreferencesHelper.of(AdSdkManager.getAppContext()).get(key, defValue);
    }

    public static void saveIntAsync(final String key, final int value) {
        ThreadUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                // With no app context the write is dropped without notice.
                Context aContext = AdSdkManager.getAppContext();
                if (aContext == null) {
                    return;
                }
                PreferencesHelper.of(aContext).put(key, value);
            }
        });
    }

    public static void saveInt(final String key, final int value) {
        PreferencesHelper.of(AdSdkManager.getAppContext()).put(key, value);
    }

    public static long getLong(String key, long defValue) {
        return PreferencesHelper.of(AdSdkManager.getAppContext()).get(key, defValue);
    }

    public static void saveLongAsync(final String key, final long value) {
        ThreadUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                Context aContext = AdSdkManager.getAppContext();
                if (aContext == null) {
                    return;
                }
                PreferencesHelper.of(aContext).put(key, value);
            }
        });
    }

    public static void saveBoolAsync(final String key, final boolean value) {
        ThreadUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                Context aContext = AdSdkManager.getAppContext();
                if (aContext == null) {
                    return;
                }
                PreferencesHelper.of(aContext).put(key, value);
            }
        });
    }

    public static boolean getBool(String key, boolean defValue) {
        return PreferencesHelper.of(AdSdkManager.getAppContext()).get(key, defValue);
    }

    /**
     * Drawable 转 Bitmap
     *
     * @param drawable 源 Drawable
     * @param scale    缩放比例
     * @return 转换后的 Bitmap，失败返回 null
     */
    public static Bitmap drawableToBitmap(Drawable drawable, float scale) {
        if (drawable == null) {
            return null;
        }
        // Intrinsic size is scaled then truncated, e.g. 100x50 at 1.5 gives 150x75. Drawables with
        // no intrinsic size report -1 and end up returning null.
        int width = (int) (drawable.getIntrinsicWidth() * scale);
        int height = (int) (drawable.getIntrinsicHeight() * scale);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap;
        try {
            // Opaque drawables use RGB_565, which needs half the memory; anything with
            // transparency keeps alpha via ARGB_8888.
            bitmap = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the scaled size so the drawable is stretched to fill the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
