package com.yy.mobile.pluginstartlive.media.callback;

import com.medialib.video.MediaInfo;

/**
 * Receives media stream callbacks; error, status and info arrive as MediaInfo types.
 */
public interface MediaEventListener {

    public void onFrameSent(long time, int fps);

    public void onStreamError(MediaInfo.PublisherStatInfo error);

    public void onStreamStatus(MediaInfo.ForwardStatusInfo code);

    public void onStreamInfo(MediaInfo.PublishAudioInfo info);
}
