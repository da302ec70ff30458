package com.yy.yylivekit.anchor;

import com.medialib.video.MediaStats;

/** Stand-in for the live SDK's clear-named QoS callbacks (one flavour of Publisher.setQosEventHandler). */
public interface QosEventHandler extends Publisher.QosHandler {

    void onPacketLoss(int rate, int rtt);

    void onBitrateFps(int bitrate, int fps);

    void onSuggestBitrate(int bitrate);

    void onStateChanged(boolean qos);

    void onStatsUpdate(long vbs, int abs);

    void onAudioInfo(MediaStats.AudioInfo info);

    void onEncodeInfo(MediaStats.EncodeInfo info);

    void onStreamInfo(MediaStats.StreamInfo info);

    void onRecordInfo(MediaStats.RecordInfo info);

    void onVideoInfo(MediaStats.VideoInfo info);
}
