/*
 * Supplies identity strings: app id and key, version, device, product, user, channel, campaign and
 * ad group.
 */
package unnamed;

public interface AppInfoProvider {
    String getAppId();

    String getAppKey();

    String getChannelId();

    String getAppVersion();

    String getDeviceId();

    String getProductId();

    String getUserId();

    String getChannel();

    String getSubChannel();

    String getCampaign();

    String getAdGroup();
}
