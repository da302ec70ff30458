package com.yy.mobile.util;

/** Stand-in for the host's string utility. */
public class StringUtil {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
