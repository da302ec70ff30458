package com.yy.mobile.plugin.main.events;

/** Stand-in for the host's channel event arguments: join request error, with code and message. */
public class RequestJoinChannelErrorEventArgs {

    private final int errorCode;
    private final String errorMessage;

    public RequestJoinChannelErrorEventArgs(int errorCode, String errorMessage) {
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
