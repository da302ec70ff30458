package com.yy.mobile.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Stand-in for the host's screen metrics utility. */
public class OrientationUtils {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static float dip2px(float dp, Context context) {
        return dp * metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }
}
