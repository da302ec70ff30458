/*
 * Polls the seat list while a state machine is in its start state. When the current user no longer
 * seems to hold a seat, it moves the machine to the stop state and reports the interruption.
 * watchSession subscribes to state changes and starts or stops the poll. Each poll tick calls
 * querySession, which loads the seats once, with retries, and checks the result. The state, poll
 * and query subscriptions are kept in fields so they can be disposed later, and are also added to
 * the shared container.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.ChannelProvider
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.LineService
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retrySingle
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.RxUtils
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableContainer
import java.util.concurrent.TimeUnit

/**
 * In channel manager
 */
class LineInviteSessionManager(
        private val channelService: LineService,
        private val sessionContext: ChannelProvider,
        private val disposables: DisposableContainer
) {
    // observer subscription
    private var stateSubscription: Disposable? = null
    /**
     * Timer that drives the periodic queries; it stays null until the first start.
     */
    private var pollSubscription: Disposable? = null
    /**
     * Latest seat query, kept so the next query or a stop can dispose it.
     */
    private var querySubscription: Disposable? = null

    /**
     * 定时查询是否正常在麦上
     */
    fun <State : Enum<State>> watchSession(
            lifecycle: LineStateMachine<State>,
            startState: State,
            stopState: State,
            onSessionInterrupt: (topSid: Long, subSid: Long, lineSessionInfos: List<LineSeatInfo>) -> Unit
    ) {
        // A new watch first disposes the previous watch's subscriptions, so calling watchSession
        // again replaces the existing watcher instead of adding a second one.
        stateSubscription?.dispose()
        pollSubscription?.dispose()
        querySubscription?.dispose()

        fun startPoll() {
            // The channel is captured once at start, and no poll starts if channelInfo is null.
            // Later ticks keep querying this captured channel even if the provider's channel
            // changes.
            sessionContext.channelInfo?.let { topChannel ->
                pollSubscription?.dispose()
                // An interval with only a period waits the full 10 seconds before the first query,
                // unlike the heart beat, which fires at once.
                val poll = Observable.interval(POLL_PERIOD, TimeUnit.SECONDS)
                        .subscribe(Consumer {
                            querySession(topChannel, lifecycle, stopState, onSessionInterrupt)
                        })
                disposables.add(poll)
                pollSubscription = poll
            }
        }

        // Disposes both the timer and any query still pending, so the pending query's result is
        // dropped.
        fun stopPoll() {
            pollSubscription?.dispose()
            querySubscription?.dispose()
        }

        // States other than start and stop are ignored, and the poll stays as it was.
        val stateWatch = lifecycle.onStateChange.subscribe(Consumer<State> { state ->
            when (state) {
                startState -> startPoll()
                stopState -> {
                    stopPoll()
                }
            }
        })
        disposables.add(stateWatch)
        stateSubscription = stateWatch
        // onStateChange only emits future changes, so if the machine is already in the start
        // state, the poll must be started here.
        if (lifecycle.currentState == startState) {
            startPoll()
        }
    }

    /**
     * 检查是否是在麦的主播
     */
    private fun <State : Enum<State>> querySession(
            channel: ChannelInfo,
            lifecycle: LineStateMachine<State>,
            stopState: State,
            onSessionInterrupt: (topSid: Long, subSid: Long, lineSessionInfos: List<LineSeatInfo>) -> Unit
    ) {
        val uid = sessionContext.uid
        // A negative uid skips only this tick; the poll keeps running and tries again next period,
        // and a uid of 0 passes.
        if (uid < 0L) {
            Logger.warn(TAG, "current uid is $uid, what should i do?")
            return
        }
        val topSid = channel.topSid
        val subSid = channel.subSid
        // A top channel id of 0 likewise skips the tick, while a sub id of 0 is allowed.
        if (topSid == 0L) {
            Logger.warn(TAG, "current channel is ($topSid,$subSid)")
            return
        }
        // Drop the previous query, from the container too, so at most one seat load is held.
        querySubscription?.let { disposables.remove(it) }
        // Errors that remain after retrySingle(2) are only logged by RxUtils.errorConsumer, and
        // the poll goes on.
        val query = channelService.loadSeats(topSid, subSid).retrySingle(2)
                .subscribe(Consumer {lineSessionInfos ->
                    if (
                            lifecycle.currentState != stopState &&
                            // 或者麦位信息不超过一条
                            (lineSessionInfos.size <= 1
                                    // 或者找不到自己的**新麦配置**以为自己下麦了
                                    || lineSessionInfos.firstOrNull { it.uid == uid } == null)
                    ) {
                        // An interrupt is declared when the machine is not yet stopped and the
                        // list has at most one seat or lacks this uid. For example, with own uid
                        // 9, seats held by 5 and 7 trigger it, a single seat held by 9 also
                        // triggers it, and seats held by 5 and 9 do not. The stop state reaches
                        // the state watch, which runs stopPoll.
                        lifecycle.changeState(stopState, "query session info is $lineSessionInfos")
                        // The callback receives the ids captured when polling began and the list
                        // that caused the stop.
                        onSessionInterrupt(topSid, subSid, lineSessionInfos)
                    }
                }, RxUtils.errorConsumer(TAG))
        disposables.add(query)
        querySubscription = query
    }

    companion object {
        private const val TAG = "LineInviteSession"
        private const val POLL_PERIOD = 10L
    }
}
