/*
 * Callback pair for a publish start and for an error with retries left.
 */
package com.yy.mobile.pluginstartlive.media.callback;

public interface PublishStateListener {
    void onStarted();
    void onError(int code, int retryTimesLeft, String message);
}
