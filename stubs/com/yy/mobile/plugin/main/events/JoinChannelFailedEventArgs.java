package com.yy.mobile.plugin.main.events;

/** Stand-in for the host's channel event arguments: join failed, with code and message. */
public class JoinChannelFailedEventArgs {

    private final int errorCode;
    private final String errorMessage;

    public JoinChannelFailedEventArgs(int errorCode, String errorMessage) {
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
