package com.yy.mobile.ui.utils;

import android.content.Context;

/** Stand-in for the host's density helper. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
