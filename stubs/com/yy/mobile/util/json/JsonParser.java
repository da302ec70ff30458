package com.yy.mobile.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Stand-in for the host's JSON parser (Gson): null when the text does not parse. */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
