package com.yy.mobile.uniondif;

/** Stand-in for the host's live-kit appid holder: the appid this app is registered with at the live SDK. */
public class LiveKitAppidManager {

    private static final int LIVE_KIT_APPID = 1;

    public static int getLiveKitAppid() {
        return LIVE_KIT_APPID;
    }
}
