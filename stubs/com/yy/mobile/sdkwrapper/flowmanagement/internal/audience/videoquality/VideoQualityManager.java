package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

/**
 * Stand-in for the sdkwrapper's audience video quality manager. The plug-in only resets
 * it when publishing stops, and no audience video qualities are kept here, so reset has
 * nothing to clear.
 */
public class VideoQualityManager {

    private static final VideoQualityManager INSTANCE = new VideoQualityManager();

    public static VideoQualityManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
