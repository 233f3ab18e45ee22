package unnamed;

/**
 * Told by AdSdkManager.createModule whether the position's module was made now or already existed.
 */
public interface ModuleCallback {
    void onCreate(AdModule module);

    void onExist(AdModule module);
}
