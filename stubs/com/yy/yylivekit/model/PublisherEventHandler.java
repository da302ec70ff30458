package com.yy.yylivekit.model;

import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.yylivekit.anchor.Publisher;

/** Stand-in for the live SDK's clear-named publish callbacks (one flavour of Publisher.setEventHandler). */
public interface PublisherEventHandler extends Publisher.EventHandler {

    void onPublishStarted();

    void onPublishError(int mediaError, int error, String message);

    void onVideoEncodeType(VideoEncoderType type);

    void onResolutionChanged(int width, int height);

    void onEncodedData(byte[] data, int offset, long pts, long dts, int flags, VideoEncoderType type);

    void onWarning(String message);

    void onVideoEncodeFirstFrame();
}
