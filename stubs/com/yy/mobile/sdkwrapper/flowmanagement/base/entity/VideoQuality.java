package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * Stand-in for the sdkwrapper's video quality, each naming a live SDK quality.
 */
public enum VideoQuality {
    SD(com.yy.yylivekit.model.VideoQuality.SD),
    HD(com.yy.yylivekit.model.VideoQuality.HD),
    SuperHD(com.yy.yylivekit.model.VideoQuality.SuperHD);

    private final com.yy.yylivekit.model.VideoQuality videoQuality;

    VideoQuality(com.yy.yylivekit.model.VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    public com.yy.yylivekit.model.VideoQuality getVideoQuality() {
        return videoQuality;
    }
}
