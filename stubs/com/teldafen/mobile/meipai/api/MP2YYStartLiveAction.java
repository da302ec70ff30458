package com.teldafen.mobile.meipai.api;

import android.content.Context;

/**
 * Stand-in for the Meipai host API through which the host opens the YY start-live page (the
 * plug-in implements it).
 */
public interface MP2YYStartLiveAction {
    void gotoStartLiveActivity(Context context, long sid);

    void gotoStartLiveActivity(Context context);
}
