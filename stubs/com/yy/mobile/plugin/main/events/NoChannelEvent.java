package com.yy.mobile.plugin.main.events;

/** Stand-in for the host's channel event: the channel does not exist, with its error code. */
public class NoChannelEvent {

    private final int errorCode;

    public NoChannelEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
