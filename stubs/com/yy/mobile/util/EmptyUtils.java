package com.yy.mobile.util;

import java.util.Collection;

/** Stand-in for the host's emptiness checks. */
public class EmptyUtils {

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
