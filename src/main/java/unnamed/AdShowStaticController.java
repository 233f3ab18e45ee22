/*
 * Counts how many times each of four ad kinds has been shown, keeping one integer per kind in a
 * preferences file opened once in the constructor. Each record method adds one and returns the new
 * total. Each get method reads the total without changing it, and gives 0 for a kind never
 * recorded.
 */
package unnamed;

import android.content.Context;

import com.snail.utilsdk.LogUtils;
import com.snail.utilsdk.PreferencesHelper;
import com.snail.utilsdk.PreferencesStore;

public class AdShowStaticController {
    /**
     * File name passed to PreferencesHelper.of, so these counters sit in their own store apart
     * from the default one that AdPrefsUtil reads.
     */
    private final String prefsName = "adshowstatics";

    private final String bannerKey = "k_banner";

    private final String nativeKey = "k_native";

    private final String fullKey = "k_full";

    private final String videoKey = "k_video";

    private PreferencesStore prefs;

    public AdShowStaticController(Context context) {
        prefs = PreferencesHelper.of(prefsName, context);
    }

    //记录 banner 展示次数
    public int recordBannerShow() {
        return incrementShowCount(bannerKey);
    }

    //获取 banner 展示次数
    public int getBannerShowCount() {
        return readShowCount(bannerKey);
    }

    //记录 native 展示次数
    public int recordNativeShow() {
        return incrementShowCount(nativeKey);
    }

    //获取 native 展示次数
    public int getNativeShowCount() {
        return readShowCount(nativeKey);
    }

    //记录 full 展示次数
    public int recordFullShow() {
        return incrementShowCount(fullKey);
    }

    //获取 full 展示次数
    public int getFullShowCount() {
        return readShowCount(fullKey);
    }

    public int recordVideoShow() {
        return incrementShowCount(videoKey);
    }

    //获取 video 展示次数
    public int getVideoShowCount() {
        return readShowCount(videoKey);
    }

    /**
     * A key never saved reads as 0, so the first call stores and returns 1; a stored 4 becomes 5.
     */
    private int incrementShowCount(String key) {
        int currentCount = prefs.get(key, 0);
        prefs.save(key, currentCount + 1);
        LogUtils.debug("AdShowStaticController", "新增一次[" + key + "]展示，总计" + (currentCount + 1));
        // The pre-increment returns the same value that was just saved and logged.
        return ++currentCount;
    }

    private int readShowCount(String key) {
        int count = prefs.get(key, 0);
        LogUtils.debug("AdShowStaticController", "读取[" + key + "]展示次数=" + count);
        return count;
    }

}
