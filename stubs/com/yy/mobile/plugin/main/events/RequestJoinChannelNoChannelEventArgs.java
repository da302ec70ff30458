package com.yy.mobile.plugin.main.events;

/** Stand-in for the host's channel event arguments: join request for a missing channel, with code and message. */
public class RequestJoinChannelNoChannelEventArgs {

    private final int errorCode;
    private final String errorMessage;

    public RequestJoinChannelNoChannelEventArgs(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
