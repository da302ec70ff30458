package com.yy.mobile.util.pref;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host's preference store: an in-memory map for the life of the process. */
public class PreferenceUtil {

    private static final PreferenceUtil INSTANCE = new PreferenceUtil();
    private final Map<String, Long> longs = new ConcurrentHashMap<>();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    public long getLong(String key, long def) {
        Long value = longs.get(key);
        return value != null ? value : def;
    }

    public void putLong(String key, long value) {
        longs.put(key, value);
    }
}
