package com.yy.mobile.sdkwrapper.yylive.events;

/**
 * Stand-in for the sdkwrapper's event args: the notice that the user entered the channel from
 * another client, in channel sid, with its reason.
 */
public class MultiKickOffNotifyEventArgs {

    private final long sid;
    private final long reason;

    public MultiKickOffNotifyEventArgs(long sid, long reason) {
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
