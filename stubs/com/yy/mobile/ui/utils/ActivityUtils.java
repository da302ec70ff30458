package com.yy.mobile.ui.utils;

import android.app.Activity;

/** Stand-in for the host's activity helper. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** True for an activity that is neither finishing nor destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
