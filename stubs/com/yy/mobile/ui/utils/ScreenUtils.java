package com.yy.mobile.ui.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/** Stand-in for the host's screen helper. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** True when on-screen navigation keys take part of the display (false for a null context). */
    public static boolean hasVirtualKey(Context context) {
        if (context == null) {
            return false;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }
}
