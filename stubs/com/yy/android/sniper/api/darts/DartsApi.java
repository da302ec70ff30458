package com.yy.android.sniper.api.darts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for sniper's Darts registry: init keeps the Darts of every factory by service
 * interface; getDartsNullable hands out the service, or null when none is registered.
 */
public class DartsApi {

    private static final Map<Class, Darts> DARTS = new ConcurrentHashMap<>();

    public static void init(DartsFactory[] factories) {
        for (DartsFactory factory : factories) {
            DARTS.putAll(factory.getDartsMap());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getDartsNullable(Class<T> cls) {
        Darts darts = DARTS.get(cls);
        return darts == null ? null : (T) darts.get();
    }
}
