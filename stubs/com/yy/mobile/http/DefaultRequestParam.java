package com.yy.mobile.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host's HTTP request params: plain key/value pairs. */
public class DefaultRequestParam {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }
}
