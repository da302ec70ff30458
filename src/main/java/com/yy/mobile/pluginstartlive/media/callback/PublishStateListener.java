package com.yy.mobile.pluginstartlive.media.callback;

/**
 * Callbacks for publish start and for errors, with the failed stream type.
 */
public interface PublishStateListener {
    void onStarted();
    void onError(int streamType, int code, String message);
}
