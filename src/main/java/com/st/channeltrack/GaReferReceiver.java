package com.st.channeltrack;

import com.st.basesdk.BaseSdk;

/**
 * Takes the channel (referrer) the tracking server names for this install.
 */
public class GaReferReceiver {

    /**
     * Stores the channel in the app's status; true when it differs from the stored one.
     */
    public static boolean updateChannel(String mediaSource, String subChannel, String campaign, String adset,
                                        String adsetId, String adgroup, String adgroupId) {
        return BaseSdk.getInstance().getStatusInfo()
                .updateChannel(mediaSource, subChannel, campaign, adset, adsetId, adgroup, adgroupId);
    }
}
