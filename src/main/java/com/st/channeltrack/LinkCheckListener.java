package com.st.channeltrack;

/**
 * Hears that the channel fetch stored a new channel: at once, and again 5 s later.
 */
public interface LinkCheckListener {
    void onChannelUpdated();

    void onChannelUpdatedDelayed();
}
