package com.yy.mobile.sdkwrapper.yylive.events;

/**
 * Stand-in for the sdkwrapper's event: the notice that the user entered the channel from another
 * client, in channel sid.
 */
public class MultiKickOffNotifyEvent {

    private final long sid;

    public MultiKickOffNotifyEvent(long sid) {
        this.sid = sid;
    }

    public long getSid() {
        return sid;
    }
}
