package com.yy.mobile.http;

/** Stand-in for the host's HTTP request error. */
public class RequestError extends Exception {

    public RequestError(String message) {
        super(message);
    }
}
