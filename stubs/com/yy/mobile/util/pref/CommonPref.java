package com.yy.mobile.util.pref;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host's common preferences: an in-memory map for the life of the process. */
public class CommonPref {

    private static final CommonPref INSTANCE = new CommonPref();
    private final Map<String, Boolean> booleans = new ConcurrentHashMap<>();

    public static CommonPref getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean def) {
        Boolean value = booleans.get(key);
        return value != null ? value : def;
    }

    public void putBoolean(String key, boolean value) {
        booleans.put(key, value);
    }
}
