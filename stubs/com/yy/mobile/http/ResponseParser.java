package com.yy.mobile.http;

/** Stand-in for the host's HTTP response parser. */
public interface ResponseParser<I, O> {

    O parse(I response);
}
