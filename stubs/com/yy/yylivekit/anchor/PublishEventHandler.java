package com.yy.yylivekit.anchor;

import com.yy.mediaframework.base.VideoEncoderType;

/** Stand-in for the live SDK's publish/encoder callbacks (one flavour of Publisher.setEventHandler). */
public interface PublishEventHandler extends Publisher.EventHandler {

    void onPublishSuccess();

    void onPublishFailed(int streamType, int reason, String descri);

    void onVideoEncodeType(VideoEncoderType type);

    void onVideoEncodeResolution(int width, int height);

    void onVideoEncodeFirstFrame();

    void onEncodeEncParam(String param);

    void onEncodedFrame(byte[] data, int size, long pts, long pktPos, int width, VideoEncoderType type);

    void onAudioCaptureError(long uid, int err);
}
