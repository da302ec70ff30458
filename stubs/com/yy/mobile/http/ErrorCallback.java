package com.yy.mobile.http;

/** Stand-in for the host's HTTP error callback. */
public interface ErrorCallback {

    void onError(RequestError err);
}
