package com.yy.mobile.ui.basicfunction;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Stand-in for the host's display helper: screen widths in pixels. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The usable width (without system decorations). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The physical width of the display, system decorations included. */
    public static int getRealScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }
}
