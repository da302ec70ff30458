package com.yy.mobile.pluginstartlive.media.callback;

import com.medialib.video.agf;

/**
 * Receives media stream callbacks; error, status and info arrive as agf types.
 */
public interface MediaEventListener {

    public void onFrameSent(long time, int fps);

    public void onStreamError(agf.ake error);

    public void onStreamStatus(agf.ain code);

    public void onStreamInfo(agf.akg info);
}
