package com.yy.yylivekit.anchor;

import com.yy.mediaframework.base.VideoEncoderType;

/**
 * Stand-in for the live SDK's configured stream settings (publisher list, link-mic config). The
 * constructor takes the bitrate in kbps, as the configs give it, and keeps it in bps like every
 * VideoParams; defaultFlag 1 marks the server's default entry.
 */
public class VideoParam extends VideoParams {

    public int defaultFlag;

    public VideoParam(int width, int height, int bitrateKbps, int frameRate, VideoEncoderType encoderType, String encodeParam) {
        super(width, height, bitrateKbps * 1000, frameRate, encoderType, encodeParam);
    }
}
