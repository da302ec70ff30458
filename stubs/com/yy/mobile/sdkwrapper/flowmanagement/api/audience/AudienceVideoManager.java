package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

/**
 * Stand-in for the sdkwrapper's audience video manager: the mixture/transcode choice goes to the media server, which is not here.
 */
public class AudienceVideoManager {

    private static final AudienceVideoManager INSTANCE = new AudienceVideoManager();

    public static AudienceVideoManager getInstance() {
        return INSTANCE;
    }

    public void setVideoMixture(boolean needMixture, boolean needTransCode) {
    }
}
