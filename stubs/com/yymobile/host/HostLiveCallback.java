package com.yymobile.host;

import com.yy.mobile.pluginstartlive.startlivecore.LiveCallback;

/** Stand-in for the host's live callback: counts the times it is told that the anchor's live stopped. */
public class HostLiveCallback implements LiveCallback {

    private int stopCount;

    @Override
    public void onStopped() {
        stopCount++;
    }

    /** How many times a live stop was reported. */
    public int getStopCount() {
        return stopCount;
    }
}
