package com.yy.mobile.plugin.main.event;

import com.yymobile.core.channel.ChannelInfo;

/** Stand-in for the host's channel-joined event (posted on RxEventBus). */
public class JoinChannelSuccessEvent {

    private final ChannelInfo channelInfo;

    public JoinChannelSuccessEvent(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
