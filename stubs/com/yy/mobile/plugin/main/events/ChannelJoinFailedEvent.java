package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;

/** Stand-in for the host's channel-join failure event (posted on EventBus). */
public class ChannelJoinFailedEvent {

    private final CoreError channelError;

    public ChannelJoinFailedEvent(CoreError channelError) {
        this.channelError = channelError;
    }

    public CoreError getChannelError() {
        return channelError;
    }
}
