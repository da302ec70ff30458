package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

/**
 * Stand-in for the sdkwrapper's audience video manager: keeps the mixture/transcode choice.
 */
public class AudienceVideoManager {

    private static final AudienceVideoManager INSTANCE = new AudienceVideoManager();

    private boolean needMixture;
    private boolean needTransCode;

    public static AudienceVideoManager getInstance() {
        return INSTANCE;
    }

    public void setVideoMixture(boolean needMixture, boolean needTransCode) {
        this.needMixture = needMixture;
        this.needTransCode = needTransCode;
    }

    public boolean isNeedMixture() {
        return needMixture;
    }

    public boolean isNeedTransCode() {
        return needTransCode;
    }
}
