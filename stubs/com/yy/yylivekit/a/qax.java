package com.yy.yylivekit.a;

import android.util.Log;

/** Stand-in for the live SDK's obfuscated logger: bghq info, bghs error, to logcat. */
public class qax {

    public static void bghq(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void bghs(String tag, String msg) {
        Log.e(tag, msg);
    }
}
