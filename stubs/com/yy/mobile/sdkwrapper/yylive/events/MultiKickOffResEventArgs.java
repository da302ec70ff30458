package com.yy.mobile.sdkwrapper.yylive.events;

/**
 * Stand-in for the sdkwrapper's event args: the answer that the join kicked the user's other
 * client, with its reason.
 */
public class MultiKickOffResEventArgs {

    private final long reason;

    public MultiKickOffResEventArgs(long reason) {
        this.reason = reason;
    }

    public long getReason() {
        return reason;
    }
}
