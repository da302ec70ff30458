/*
 * Starts and stops publishing on the publisher held by VideoPublishHolder, and reports the outcome
 * both as a Completable and through the publish-state observable. startPublish replaces the
 * previous listener, then sets quality, audio and live parameters before starting. The listener
 * completes the Completable when publishing starts; later failures only flip the published state.
 * stopPublish clears the parameters, the success flag and every state observer before stopping the
 * publisher.
 */
package com.yy.mobile.pluginstartlive.startlivecore.livekit.impl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.pluginstartlive.media.callback.PublishStateListener
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.startlivecore.livekit.LiveKitPublisher
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yy.mobile.util.log.Logger
import com.yy.yylivekit.YLKLive

import io.reactivex.Completable

@DartsRegister(dependent = LiveKitPublisher::class)
class LiveKitPublishImpl : LiveKitPublisher {

    /**
     * Carries the failing stream type and code; -1 for both marks a failed synchronous start.
     */
    class PublishError(var streamType: Int, var code: Int, message: String) : Throwable(message) {
    }

    private val publishState = LiveKitPublisher.PublishStateObservable()

    /**
     * Kept so the next startPublish or stopPublish can detach it from the publisher.
     */
    private var publishCallback: PublishStateListener? = null

    /**
     * Set once onStarted fires, and decides whether a later error fails the Completable or only
     * reports published = false.
     */
    private var publishSuccess = false

    override val publishStateObservable: LiveKitPublisher.PublishStateObservable
        get() {
            return publishState
        }

    override fun startPublish(): Completable {
        // The block runs again on each subscription, so each subscribe replaces the listener and
        // restarts publishing.
        return Completable.create { emitter ->
            val videoPublisher = VideoPublishHolder.getVideoPublisher()
            // Without a publisher the Completable fails at once and nothing is configured.
            if (videoPublisher == null) {
                emitter.onError(IllegalStateException("null videoPublisher"))
                return@create
            }
            // 清空老的监控信息
            videoPublisher.removePublishResultListener(publishCallback)
            publishCallback = object : PublishStateListener {
                override fun onStarted() {
                    Logger.info(TAG, "publish: onPublishSuccess")
                    publishSuccess = true

                    publishState.published = true
                    emitter.onComplete()
                }

                override fun onError(streamType: Int, code: Int, msg: String?) {
                    Logger.info(
                            TAG, "publish: onPublishFail, streamType:" + streamType + ", code:" + code
                            + ", msg:" + msg + ", publishSuccess:" + publishSuccess)
                    // Only stream types 2 and -1 count as failures here; an error on any other
                    // type completes the Completable instead.
                    if (streamType != 2
                            && streamType != -1) {
                        // 其他类型的流推流失败时直接结束
                        emitter.onComplete()
                        return
                    }

                    // For example, an error after onStarted sets published to false, while an
                    // error before it gives the subscriber a PublishError.
                    if (publishSuccess) {
                        // 已推流成功后的失败只通知状态变化
                        publishState.published = false
                    } else {
                        emitter.onError(PublishError(streamType, code, msg ?: "unknown message"))
                    }
                }
            }
            videoPublisher.switchQuality(VideoQuality.HD)
            videoPublisher.addPublishResultListener(publishCallback)
            videoPublisher.enableAudio(true)
            val liveParam = LiveParamManager.normalLiveParam
            // When liveParam is null, null is passed as the media configs.
            YLKLive.getInstance().setParams(0, liveParam?.getMediaConfigs())
            val param = liveParam?.videoParams
            if (param != null) {
                LiveParamManager.normalLiveParam = liveParam
                videoPublisher.switchVideoParams(param)
            }
            // Reset right before starting so that an error arriving before onStarted is routed to
            // onError.
            publishSuccess = false
            val publishRes = videoPublisher.startPublish()
            Logger.info(TAG, "publish: startPublish, publishRes:" + publishRes)
            // A false return fails the Completable with PublishError(-1, -1) without waiting for
            // the listener.
            if (!publishRes) {
                emitter.onError(PublishError(-1, -1, "publish failed in sync call"))
            }
        }
    }

    override fun stopPublish() {
        Logger.info(TAG, "stopPublish")
        LiveParamManager.normalLiveParam = null
        publishSuccess = false
        // All observers are dropped, so callers must register on publishStateObservable again
        // after a stop.
        publishState.deleteObservers()
        val videoPublisher = VideoPublishHolder.getVideoPublisher()
        if (videoPublisher != null) {
            // The listener is removed before stopping so its callbacks are no longer registered
            // with the publisher.
            videoPublisher.removePublishResultListener(publishCallback)
            videoPublisher.stopPublish()
        }
    }

    companion object {

        const val TAG = "LiveKitPublishImpl"
    }

}
