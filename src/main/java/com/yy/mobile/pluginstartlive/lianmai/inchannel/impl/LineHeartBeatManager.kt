/*
 * Sends a periodic heart beat request while an observed state stream is in a chosen start state,
 * and stops the timer when the stream reaches a chosen stop state. watchStates subscribes to the
 * stream and drives the private start and stop methods. startHeartBeat runs an interval timer, and
 * every tick issues one retried request through the service. All subscriptions are added to the
 * container passed in.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.ChannelProvider
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.LineService
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retryCompletable
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableContainer
import java.util.concurrent.TimeUnit

/**
 * In channel manager
 */
class LineHeartBeatManager(
    private val channelService: LineService,
    private val sessionContext: ChannelProvider,
    private val disposables: DisposableContainer
) {
    /**
     * Timer subscription for the current heart beat run, replaced on each start state.
     */
    private var heartBeat: Disposable? = null
    /**
     * Request from the latest tick, kept so the next tick can remove it from the container.
     */
    private var heartBeatRequest: Disposable? = null


    /**
     * 开始状态监听
     */
    fun <State> watchStates(observable: Observable<State>, startState: State, stopState: State) {
        disposables.add(
                observable.subscribe(Consumer { state ->
                    if (state == startState) {
                        startHeartBeat()
                    } else if (state == stopState) {
                        stopHeartBeat()
                    }
                })
        )
    }

    /**
     * 定时发送心跳
     */
    private fun startHeartBeat() {
        // Disposing the old timer first keeps a repeated start state from running two timers at
        // once.
        heartBeat?.dispose()
        // An initial delay of 0 sends the first heart beat at once, then one every 20 seconds,
        // with ticks at 0, 20 and 40 s.
        heartBeat = Observable.interval(0, HEARTBEAT_PERIOD, TimeUnit.SECONDS)
                .subscribe(Consumer {
                    // Each tick starts its own request and drops the previous tick's request from
                    // the container, cancelling it if it is still in flight.
                    heartBeatRequest?.let { disposables.remove(it) }
                    heartBeatRequest = channelService.heartBeat().retryCompletable(2)
                            .subscribe(
                                    Action {
                                        // channelInfo may be null, in which case both ids are
                                        // logged as null.
                                        val channel = sessionContext.channelInfo
                                        Logger.info(TAG, "send line heart beat (sid = ${channel?.topSid}, ssid = ${channel?.subSid})")
                                    },
                                    HeartBeatErrorConsumer
                            ).also { disposables.add(it) }
                }).also { disposables.add(it) }
    }

    /**
     * 停止心跳
     */
    private fun stopHeartBeat() {
        // Only the timer is disposed, so a request already in flight keeps running until it
        // completes or is removed from the container.
        heartBeat?.dispose()
    }

    companion object {
        private const val TAG = "LineInviteHeartBeat"
        private const val HEARTBEAT_PERIOD = 20L
    }
}
