package com.yy.mobile.pluginstartlive.media.callback;

import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.yylivekit.anchor.VideoParams;

/**
 * Encoder callbacks for params, start, type and size changes, encoded frames, network status,
 * upload rate, suggested bitrate and messages.
 */
public interface EncoderEventListener {

    public void onVideoParamsChanged(VideoParams videoParams);

    public void onEncoderStarted();

    public void onEncoderTypeChanged(VideoEncoderType videoEncoderType);

    public void onVideoSizeChanged(int width, int height);

    void onEncodedData(byte[] buffer, int length, long presentationTimeUs, long timeMills, int frameType, VideoEncoderType videoEncoderType);

    public void onNetworkStatus(int packetLossRate, int rtt);

    public void onUploadRate(int bitrate, int frameRate);

    public void onSuggestBitrate(int bitrate);

    public void onEncoderMessage(String message);
}
