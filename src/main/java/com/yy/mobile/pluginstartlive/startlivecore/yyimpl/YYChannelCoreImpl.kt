/*
 * Joins a channel and gives its ChannelInfo only once two separate signals agree: a
 * ChannelJoinSuccessEvent from the event bus and a JOIN_SUCCESS state from the flow status
 * observable. On subscription, joinChannel registers a flow status listener and several event bus
 * observers, then asks the channel link core to join. Whichever of the two successes arrives
 * second does the emitting. The fields channelState and channelInfo are shared between the event
 * bus callbacks and the flow listener, so each side can see what the other has already reported.
 * Failure, kick-off or timeout end the stream with an error, and cancel, completion or error
 * remove the listener and clear the observers.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.EventBus
import com.yy.mobile.pluginstartlive.startlivecore.ChannelInfoSource
import com.yy.mobile.plugin.main.events.ChannelJoinFailedEvent
import com.yy.mobile.plugin.main.events.ChannelJoinSuccessEvent
import com.yy.mobile.plugin.main.events.NoChannelEvent
import com.yy.mobile.plugin.main.events.RequestJoinEvent
import com.yy.mobile.sdkwrapper.flowmanagement.base.listener.FlowStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable
import com.yy.mobile.sdkwrapper.yylive.events.MultiKickOffNotifyEvent
import com.yy.mobile.sdkwrapper.yylive.events.MultiKickOffResEvent
import com.yy.mobile.util.log.Logger
import com.yymobile.core.CoreError
import com.yymobile.core.ServiceCenter
import com.yymobile.core.ServiceManager
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

/**
 * Channel join/leave implementation; channel info is emitted only once both the signal
 * join and the flow join have succeeded.
 */
@DartsRegister(dependent = ChannelInfoSource::class)
class YYChannelCoreImpl : ChannelInfoSource {

    /**
     * Latest flow-side state, written by subscribeFlowStatus and its listener and read by the
     * join-success callback. It is volatile so that a write from one callback is visible to the
     * other across threads.
     */
    @Volatile
    private var channelState: FlowChannelState = FlowChannelState.LEAVED
    /**
     * Channel info from the last signal join success. The flow listener emits only while this is
     * non-null, and leaveChannel resets it.
     */
    @Volatile
    private var channelInfo: ChannelInfo? = null
    /**
     * Kept so that unsubscribeFlowStatus removes the same instance; each new subscription replaces
     * it.
     */
    private var flowStatusListener: FlowStatusListener? = null

    /**
     * Example: if the signal success arrives while channelState is neither JOIN_SUCCESS nor
     * JOIN_FAILED, the info is stored but nothing is emitted; when the flow later reports
     * JOIN_SUCCESS, the listener emits the stored info.
     */
    override fun joinChannel(topSid: Long, subSid: Long): Flowable<ChannelInfo> {
        val disposable = CompositeDisposable()
        // Shared cleanup run on cancel, completion and error.
        val unsubscribe = { unsubscribeFlowStatus(); disposable.clear() }
        val channelLinkCore = ServiceManager.getChannelLinkCore()
        // If already in a channel, returns the current info at once, whatever topSid and subSid
        // are, with no join, no listeners and no timeout.
        if (channelLinkCore.channelState == ChannelState.In_Channel) {
            return Flowable.just(channelLinkCore.currentChannelInfo)
        }
        return Flowable.create(FlowableOnSubscribe<ChannelInfo> { emitter ->
            subscribeFlowStatus(emitter)
            disposable.addAll(EventBus.getDefault().observeEvent(ChannelJoinSuccessEvent::class.java)
                    .subscribe({
                        // Stored even when nothing is emitted yet, so the flow listener can emit
                        // it later.
                        channelInfo = it.channelInfo
                        // If the flow has already failed, a signal success still ends in an error;
                        // in any other flow state this waits for the listener.
                        if (FlowChannelState.JOIN_SUCCESS == channelState) {
                            Logger.info(TAG, "emit channelInfo on signal join success")
                            emitter.onNext(it.channelInfo)
                        } else if (FlowChannelState.JOIN_FAILED == channelState) {
                            Logger.warn(TAG, "emit error on signal join success but flow join fail")
                            emitter.onError(IllegalStateException("signal join success but flow join fail"))
                        }
                    }, {
                        emitter.onError(it)
                    }), EventBus.getDefault().observeEvent(ChannelJoinFailedEvent::class.java)
                    .subscribe({
                        // Wraps the event's channel error, with no channel info.
                        event ->
                        emitter.onError(JoinChannelError(null, event.channelError))
                    }, {
                        emitter.onError(it)
                    }), EventBus.getDefault().observeEvent(RequestJoinEvent::class.java)
                    .subscribe({ emitter.onError(JoinChannelError(null, CoreError(it.errorCode, ""))) },
                            { emitter.onError(it) }), EventBus.getDefault().observeEvent(NoChannelEvent::class.java).subscribe({
                        // RequestJoinEvent and NoChannelEvent supply only an error code, so the
                        // CoreError gets an empty message.
                        emitter.onError(JoinChannelError(null, CoreError(it.errorCode, "")))
                    }, { emitter.onError(it) }), ServiceCenter.getEventBus().observeEvent(MultiKickOffNotifyEvent::class.java)
                    .subscribe({
                        // Kick-off notify and kick-off response both end the join with the sid
                        // taken from the event.
                        emitter.onError(MultiKickOffError(it.sid))
                    }, { emitter.onError(it) }), ServiceCenter.getEventBus().observeEvent(MultiKickOffResEvent::class.java)
                    .subscribe({
                        emitter.onError(MultiKickOffError(it.sid))
                    }, { emitter.onError(it) }))
            // The join is triggered only after every observer exists. Downstream, the stream
            // errors with a TimeoutException whenever 3 seconds pass without an item, and the
            // cancel that follows runs the cleanup.
            ServiceManager.getChannelLinkCore().joinChannel(topSid, subSid, "", null)
        }, BackpressureStrategy.BUFFER).doOnCancel { unsubscribe() }
                .doOnComplete { unsubscribe() }
                .doOnError { unsubscribe() }
                .timeout(3, TimeUnit.SECONDS)
    }

    override fun leaveChannel() {
        // Cleared before leaving so that a later flow state change cannot emit stale info.
        channelInfo = null
        ServiceManager.getChannelLinkCore().leaveChannel()
    }

    private fun subscribeFlowStatus(emitter: FlowableEmitter<ChannelInfo>) {
        // Starts from the flow's current state.
        channelState = FlowChannelStatusObservable.getInstance().state
        this.flowStatusListener = object : FlowStatusListener {
            override fun onFlowStatusChanged(key: String?) {
                // Notifications for other keys are ignored.
                if ("FlowChannelStatusObservable" == key) {
                    channelState = FlowChannelStatusObservable.getInstance().state
                    // Read into a local so the null check and the emit use the same value; the
                    // isCancelled check skips emitting after the subscriber has gone.
                    val channelInfo = this@YYChannelCoreImpl.channelInfo
                    // Only emit once the signal join has already delivered channel info
                    if (channelInfo != null && !emitter.isCancelled) {
                        if (FlowChannelState.JOIN_SUCCESS == channelState) {
                            Logger.info(TAG, "emit channelInfo on flow join success")
                            emitter.onNext(channelInfo)
                        } else if (FlowChannelState.JOIN_FAILED == channelState) {
                            Logger.warn(TAG, "emit error on flow join fail but signal join success")
                            emitter.onError(IllegalStateException("flow join fail but signal join success"))
                        }
                    }
                }
            }
        }
        // Registered before the join request, so a state change caused by the join reaches this
        // listener.
        FlowChannelStatusObservable.getInstance().addListener(flowStatusListener)
    }

    private fun unsubscribeFlowStatus() {
        // Removes whichever listener the field holds at that moment.
        FlowChannelStatusObservable.getInstance().removeListener(flowStatusListener)
    }

    /**
     * Join failure error carrying the event's CoreError; every construction here passes null
     * channel info.
     */
    class JoinChannelError(val mChannelInfo: ChannelInfo?, val mError: CoreError?) : Throwable()

    /**
     * A data class, so two kick-off errors with the same sid compare equal; the message is fixed.
     */
    data class MultiKickOffError(val sid: Long) : Throwable("您在其他端已进入频道")

    companion object {
        const val TAG = "YYChannelCoreImpl"
    }
}
