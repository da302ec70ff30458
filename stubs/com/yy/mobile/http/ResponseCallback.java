package com.yy.mobile.http;

/** Stand-in for the host's HTTP response callback. */
public interface ResponseCallback<T> {

    void onResponse(T response);
}
