package com.yy.mobile.baseapi;

import android.content.Context;

/**
 * Stand-in for the host's union API through which it opens the start-live page (the plug-in
 * implements it).
 */
public interface Union2YYStartLiveAction {
    void gotoStartLiveActivity(Context context);
}
