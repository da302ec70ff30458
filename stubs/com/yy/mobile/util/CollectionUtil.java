package com.yy.mobile.util;

import java.util.Collection;

/** Stand-in for the host's collection utility. */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
