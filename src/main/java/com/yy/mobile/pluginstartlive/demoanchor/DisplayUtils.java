/*
 * Converts dp values to whole pixels using display metrics cached once by init, which must run
 * before any dpToPx call.
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils {

    private static DisplayMetrics displayMetrics;

    public static void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public static class DpConverter {
        public static int dpToPx(int dp) {
            // The float result is truncated, e.g. 3 dp at density 2.75 gives 8.25, returned as 8.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        }
    }
}
