package com.yy.mobile.plugin.main.events;

/** Stand-in for the host's channel event: join request refused, with its error code. */
public class RequestJoinEvent {

    private final int errorCode;

    public RequestJoinEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
