package com.yy.mobile.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host's cross-module service provider: a registry of module services. */
public class ModuleServiceProvider {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> cls, T service) {
        SERVICES.put(cls, service);
    }

    public static <T> T getService(Class<T> cls) {
        return cls.cast(SERVICES.get(cls));
    }
}
