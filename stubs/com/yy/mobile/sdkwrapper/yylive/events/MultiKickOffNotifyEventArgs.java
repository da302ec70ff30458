package com.yy.mobile.sdkwrapper.yylive.events;

/**
 * Stand-in for the sdkwrapper's event args: the notice that the user entered the channel from
 * another client, with its reason.
 */
public class MultiKickOffNotifyEventArgs {

    private final long reason;

    public MultiKickOffNotifyEventArgs(long reason) {
        this.reason = reason;
    }

    public long getReason() {
        return reason;
    }
}
