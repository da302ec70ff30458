package com.yy.mobile.sdkwrapper.flowmanagement.api.channel;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ChannelInfo;

/**
 * Stand-in for the sdkwrapper's channel manager: the channel the user is in (null when none),
 * set by whoever plays the channel join.
 */
public class ChannelManager {

    private static final ChannelManager INSTANCE = new ChannelManager();

    private volatile ChannelInfo currentChannelInfo;

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public ChannelInfo getCurrentChannelInfo() {
        return currentChannelInfo;
    }

    public void setCurrentChannelInfo(ChannelInfo channelInfo) {
        currentChannelInfo = channelInfo;
    }
}
