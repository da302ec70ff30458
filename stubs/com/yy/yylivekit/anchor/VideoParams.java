package com.yy.yylivekit.anchor;

import com.yy.mediaframework.base.VideoEncoderType;

/**
 * Stand-in for the live SDK's encoder settings of a stream. bitrate, minBitrate and maxBitrate are
 * in bps; the min/max start equal to the bitrate.
 */
public class VideoParams extends psp {

    public int width;
    public int height;
    public int bitrate;
    public int frameRate;
    public VideoEncoderType encoderType;
    public String encodeParam;
    public int minBitrate;
    public int maxBitrate;

    public VideoParams(int width, int height, int bitrate, int frameRate, VideoEncoderType encoderType, String encodeParam) {
        super(width, height, bitrate, frameRate);
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.encoderType = encoderType;
        this.encodeParam = encodeParam;
        this.minBitrate = bitrate;
        this.maxBitrate = bitrate;
    }

    public VideoEncoderType getEncodeType() {
        return encoderType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoParams)) {
            return false;
        }
        VideoParams p = (VideoParams) o;
        return width == p.width && height == p.height && bitrate == p.bitrate && frameRate == p.frameRate
                && encoderType == p.encoderType && minBitrate == p.minBitrate && maxBitrate == p.maxBitrate
                && (encodeParam == null ? p.encodeParam == null : encodeParam.equals(p.encodeParam));
    }

    @Override
    public int hashCode() {
        return ((width * 31 + height) * 31 + bitrate) * 31 + frameRate;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + width + "x" + height + ", " + bitrate + "bps [" + minBitrate
                + ".." + maxBitrate + "], " + frameRate + "fps, " + encoderType + ", '" + encodeParam + "'}";
    }
}
