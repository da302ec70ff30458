package com.yy.mobile.sdkwrapper.yylive.events;

/**
 * Stand-in for the sdkwrapper's event: the answer that the join kicked the user's other
 * client, in channel sid.
 */
public class MultiKickOffResEvent {

    private final long sid;

    public MultiKickOffResEvent(long sid) {
        this.sid = sid;
    }

    public long getSid() {
        return sid;
    }
}
