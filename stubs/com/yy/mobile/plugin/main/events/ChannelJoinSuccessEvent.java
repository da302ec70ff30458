package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

/** Stand-in for the host's channel-join success event (posted on EventBus). */
public class ChannelJoinSuccessEvent {

    private final ChannelInfo channelInfo;

    public ChannelJoinSuccessEvent(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
