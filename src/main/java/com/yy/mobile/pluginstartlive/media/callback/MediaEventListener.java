package com.yy.mobile.pluginstartlive.media.callback;

import com.medialib.video.agf;

/**
 * Receives the publisher's audio capture errors and its stat, forward status and audio info
 * records; the records arrive as agf types.
 */
public interface MediaEventListener {

    public void onAudioCaptureError(long uid, int err);

    public void onPublisherStatInfo(agf.ake statInfo);

    public void onForwardStatusInfo(agf.ain forwardStatusInfo);

    public void onPublishAudioInfo(agf.akg audioInfo);
}
