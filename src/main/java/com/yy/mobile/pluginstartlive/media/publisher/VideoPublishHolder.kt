/*
 * Process-wide slot for the current VideoPublisher. Passing null clears it, and every set is
 * logged.
 */
package com.yy.mobile.pluginstartlive.media.publisher

import com.yy.mobile.util.log.Logger

object VideoPublishHolder {
    private var videoPublisher: VideoPublisher? = null

    fun getVideoPublisher(): VideoPublisher? {
        return videoPublisher
    }

    fun setVideoPublisher(publisher: VideoPublisher?) {
        Logger.info("VideoPublishHolder", "setVideoPublisher: $publisher")
        this.videoPublisher = publisher
    }
}
