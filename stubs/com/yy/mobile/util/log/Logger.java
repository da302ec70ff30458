package com.yy.mobile.util.log;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/** Stand-in for the host's logger: formats the message and prints it through android.util.Log. */
public class Logger {

    public static void verbose(Object tag, String msg, Object... args) {
        Log.v(tag(tag), format(msg, args));
    }

    public static void debug(Object tag, String msg, Object... args) {
        Log.d(tag(tag), format(msg, args));
    }

    public static void info(Object tag, String msg, Object... args) {
        Log.i(tag(tag), format(msg, args));
    }

    public static void warn(Object tag, String msg, Object... args) {
        Log.w(tag(tag), format(msg, args));
    }

    public static void error(Object tag, String msg, Object... args) {
        Log.e(tag(tag), format(msg, args));
    }

    public static void error(Object tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tag(tag), "", t);
    }

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
    }

    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg + " " + Arrays.toString(args);
        }
    }
}
