package com.yy.yylivekit.model;

import com.medialib.video.MediaInfo;
import com.yy.yylivekit.anchor.Publisher;

/** Stand-in for the live SDK's media-side QoS callbacks (one flavour of Publisher.setQosEventHandler). */
public interface QosEventHandler extends Publisher.QosHandler {

    void onPublishAudioInfo(MediaInfo.PublishAudioInfo audioInfo);

    void onVideoLinkInfoNotify(MediaInfo.VideoLinkInfo videoLinkInfo);

    void onVideoPublisherStatInfo(MediaInfo.PublisherStatInfo statInfo);

    void onForwardStatusInfoNotify(MediaInfo.ForwardStatusInfo forwardStatusInfo);

    void onVideoUploadInfoEvent(int lostRatio, int rtt);

    void onVideoUploadRateEvent(int bitrate, int frameRate);

    void onSuggestDynamicBitrateEvent(int bitrate);

    void onFlagEvent(boolean flag);
}
