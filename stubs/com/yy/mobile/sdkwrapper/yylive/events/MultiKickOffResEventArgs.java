package com.yy.mobile.sdkwrapper.yylive.events;

/**
 * Stand-in for the sdkwrapper's event args: the answer that the join kicked the user's other
 * client, in channel sid, with its reason.
 */
public class MultiKickOffResEventArgs {

    private final long sid;
    private final long reason;

    public MultiKickOffResEventArgs(long sid, long reason) {
        this.sid = sid;
        this.reason = reason;
    }

    public long getSid() {
        return sid;
    }

    public long getReason() {
        return reason;
    }
}
