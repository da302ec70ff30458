/*
 * Runs an anchor's live session: publishPreview asks AuthService to start living, derives the top
 * and sub channel ids, joins the channel through ChannelInfoSource, then starts LiveKitPublisher.
 * publisherState moves from Idle to Pending to Publishing, and reaching Publishing starts a
 * one-second timer that feeds the duration subject. stopLive tears these down in a fixed order,
 * and handleError runs it for any failure except MPAuthError, also leaving the channel and
 * clearing anchorInfo. Services are looked up on each call, so a missing AuthService or
 * LiveKitPublisher becomes a Completable error, while other missing services skip their step.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiService
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.startlivecore.AnchorInfo
import com.yy.mobile.pluginstartlive.startlivecore.ChannelInfoSource
import com.yy.mobile.pluginstartlive.startlivecore.LiveCallback
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.pluginstartlive.startlivecore.LongState
import com.yy.mobile.pluginstartlive.startlivecore.PreviewInfo
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.pluginstartlive.startlivecore.auth.AuthService
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.pluginstartlive.startlivecore.livekit.LiveKitPublisher
import com.yy.mobile.util.log.Logger

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

@DartsRegister(dependent = LiveManager::class)
class StartLiveCoreImpl : LiveManager {
    companion object {
        internal const val TAG = "AnchorLiveCoreImpl"
    }

    /**
     * Set once the auth response arrives and cleared by handleError; stopLive leaves it untouched.
     */
    override var anchorInfo: AnchorInfo? = null
    override val longState = LongState()
    private var timerDisposable: Disposable? = null
    /**
     * Holds the seconds spent live; it has no value until the first publish completes, and
     * stopLive leaves the last count in it.
     */
    private val durationSubject = BehaviorSubject.create<Long>()
    override val publisherState = PublisherState()
    private var listener: LiveCallback? = null

    override val liveDurationSubject: BehaviorSubject<Long>
        get() = durationSubject

    override val state: PublisherState.InnerState?
        get() = publisherState.getState()

    override fun setState(state: PublisherState.InnerState) {
        publisherState.setState(state)
    }

    override fun setListener(listener: LiveCallback?) {
        this.listener = listener
    }

    override fun publishPreview(previewInfo: PreviewInfo): Completable {
        val authService = getService(AuthService::class.java)
        return authService?.startLiving(previewInfo)
            ?.flatMap { rsp ->
                val myTopChannelId = rsp.topcid
                // Without a valid sub channel the top channel is used as sub channel too
                val mySubChannelId = rsp.subcid.takeIf { it != 0 && myTopChannelId != -1 } ?: myTopChannelId
                // Example: topcid 100 with subcid 0 gives sub 100, topcid 100 with subcid 5 gives
                // sub 5, and topcid -1 always gives sub -1.
                anchorInfo = AnchorInfo(LoginUtil.getUid(), myTopChannelId.toLong(), mySubChannelId.toLong(), rsp.actid)

                // firstOrError takes only the first channel info emitted by joinChannel; a stream
                // that ends empty fails with an error instead.
                getService(ChannelInfoSource::class.java)?.joinChannel(myTopChannelId.toLong(), mySubChannelId.toLong())?.firstOrError()
            }
            ?.flatMapCompletable { channelInfo ->
                longState.topSid = channelInfo.topSid
                longState.subSid = channelInfo.subSid
                // Live params are prepared after the joined sids are stored and before publishing
                // starts.
                LiveParamManager.prepare()
                doStartLive(channelInfo.topSid, channelInfo.subSid)
            }
            ?.doOnError { e -> handleError(e) }
         ?: Completable.error(Throwable("get core is null"))
    }

    private fun doStartLive(sid: Long, ssid: Long): Completable {
        Logger.info(TAG, "startLive sid:$sid, ssid:$ssid")

        // An ongoing publish is not restarted; completing here also skips startDurationTimer, so
        // the running timer keeps counting.
        if (publisherState.getState() == PublisherState.InnerState.Publishing) {
            Logger.info(TAG, "startLive: is publishing return")
            return Completable.complete()
        }

        // Pending marks the publish request as in flight; Publishing is set only once startPublish
        // completes.
        publisherState.setState(PublisherState.InnerState.Pending)
        return getService(LiveKitPublisher::class.java)?.startPublish()
            ?.doOnError { e -> handleError(e) }
            ?.doOnComplete { startDurationTimer() }
            ?: Completable.error(Throwable("get core is null"))
    }

    /**
     * Stops in order: cancel lianmai invites, stop publishing, optionally leave the auth channel,
     * then go Idle, stop the timer and tell the listener; the last duration stays in the subject.
     */
    override fun stopLive(leaveAuthChannel: Boolean) {
        Logger.info(TAG, "stopLive, leaveAuthChannel:$leaveAuthChannel")
        getService(LianmaiService::class.java)?.cancelInvite()
        getService(LiveKitPublisher::class.java)?.stopPublish()
        if (leaveAuthChannel) {
            // The result is only logged; stopLive neither waits for it nor keeps the disposable.
            getService(AuthService::class.java)?.stopLiving()?.subscribe(StopLivingSuccessLogger, StopLivingErrorLogger)
        }
        publisherState.setState(PublisherState.InnerState.Idle)
        timerDisposable?.dispose()
        listener?.onStopped()
    }

    private fun startDurationTimer() {
        Logger.info("LiveKitPublishImpl", "doOnComplete")
        setState(PublisherState.InnerState.Publishing)

        // Seeding 0 before scheduling gives the tick's value!! a value to add to; after three
        // ticks it reads 3.
        liveDurationSubject.onNext(0)

        // Drops any earlier timer so two tickers never increment the same subject.
        timerDisposable?.dispose()
        // Counts the live duration up by one every second
        timerDisposable = AndroidSchedulers.mainThread().schedulePeriodicallyDirect({ liveDurationSubject.onNext(liveDurationSubject.value!! + 1) }, 1000, 1000, TimeUnit.MILLISECONDS)
    }

    private fun handleError(e: Throwable) {
        // Auth errors leave state, channel and anchorInfo as they are.
        if (e is MPAuthError) {
            return
        }
        Logger.info(TAG, "doOnError, " +
                "error:$e, " +
                "msg:${e.message}")
        anchorInfo = null
        // stopLive already sets Idle and notifies the listener; leaving the channel follows it.
        stopLive()
        getService(ChannelInfoSource::class.java)?.leaveChannel()
        publisherState.setState(PublisherState.InnerState.Idle)
    }
}
