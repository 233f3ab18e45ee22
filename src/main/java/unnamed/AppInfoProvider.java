package unnamed;

public interface AppInfoProvider {
    String getAppId();

    String getAppKey();

    String getChannelId();

    String getAppVersion();

    String getDeviceId();
}
