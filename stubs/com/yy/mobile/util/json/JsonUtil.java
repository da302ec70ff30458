package com.yy.mobile.util.json;

import com.google.gson.Gson;

/** Stand-in for the host's JSON utility (Gson). */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
