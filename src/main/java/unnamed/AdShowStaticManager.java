/*
 * Gives the app one shared entry point to the ad show counters. getInstance creates the single
 * instance lazily. init must then be called with a Context to build the controller. Until then,
 * every record and get method returns 0 and stores nothing. Calling init again replaces the
 * controller with a new one over the same preferences file.
 */
package unnamed;

import android.content.Context;

public class AdShowStaticManager {
    private Context context;
    private AdShowStaticController controller;

    // 私有构造函数，防止外部实例化
    private AdShowStaticManager() {
    }

    /**
     * volatile so that a thread reading the instance outside the lock sees it fully built.
     */
    private static volatile AdShowStaticManager instance;

    // 双重检查锁定获取单例实例
    public static AdShowStaticManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AdShowStaticManager.class) {
                if (instance == null) {
                    instance = new AdShowStaticManager();
                }
            }
        }
        return instance;
    }

    // 初始化方法
    public void init(Context aContext) {
        this.context = aContext;
        this.controller = new AdShowStaticController(aContext);
    }


    public int recordBannerShow() {
        // Guards calls made before init; 0 here means no counter yet, not a stored count.
        if (null == controller) {
            return 0;
        }
        return controller.recordBannerShow();
    }

    public int getBannerShowCount() {
        if (null == controller) {
            return 0;
        }
        return controller.getBannerShowCount();
    }

    public int recordNativeShow() {
        if (null == controller) {
            return 0;
        }
        return controller.recordNativeShow();
    }

    public int getNativeShowCount() {
        if (null == controller) {
            return 0;
        }
        return controller.getNativeShowCount();
    }

    public int recordFullShow() {
        if (null == controller) {
            return 0;
        }
        return controller.recordFullShow();
    }

    public int getFullShowCount() {
        if (null == controller) {
            return 0;
        }
        return controller.getFullShowCount();
    }

    public int recordVideoShow() {
        if (null == controller) {
            return 0;
        }
        return controller.recordVideoShow();
    }

    public int getVideoShowCount() {
        if (null == controller) {
            return 0;
        }
        return controller.getVideoShowCount();
    }

}
