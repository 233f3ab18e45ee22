package com.st.channeltrack;

import android.text.TextUtils;

import com.st.basesdk.BaseSdk;

/**
 * The user's channel as stored by GaReferReceiver.
 */
public class ChannelState {

    /**
     * A bought user is one whose channel (media source) is stored.
     */
    public static boolean isBuyUser() {
        return !TextUtils.isEmpty(BaseSdk.getInstance().getStatusInfo().getMediaSource());
    }
}
