/*
 * Drives the inviter side of a seat invitation: invite sends a request through the repo and moves
 * the state machine from Idle to Inviting, and results pushed by repo.observeInviteResults move it
 * on to Connect or Establishing, or back to Idle. init must run once before use, since it starts
 * the result and line-over subscriptions and the heartbeat and session watchers. All of these live
 * in taskContainer and stop in onCleared. A caller of waitForResult either gets an already stored
 * result at once or registers an emitter that the result handler or cancel later feeds and
 * completes. seatRecord, inviteResult and that emitter are shared state, and cancel resets all
 * three together.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import android.arch.lifecycle.ViewModel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.ChannelProvider
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.LineService
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineIllegalStateException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineNetworkException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retryCompletable
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterController
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.SeatInfoSet
import com.yy.mobile.util.log.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicReference

internal class LineInviterImpl(
    private val repo: LineService,
    private val info: ChannelProvider
) : ViewModel(), InviterController {

    companion object {
        private const val TAG = "LineInviter"
    }

    /**
     * Starts in Idle and holds the current state, the previous state and the stream of changes
     * that the heartbeat, session watcher and callers observe.
     */
    internal val state = LineStateMachine<InviterState>(InviterState.Idle)
    /**
     * Owns the subscriptions made here and the container handed to the heartbeat and session
     * managers, so one dispose in onCleared stops them all.
     */
    private val taskContainer = CompositeDisposable()
    private val heartBeat = LineHeartBeatManager(repo, info, taskContainer)
    private val sessionChecker = LineInviteSessionManager(repo, info, taskContainer)
    // record invitees
    internal val seatRecord = SeatInfoSet()
    /**
     * Latest result for the current invitation, with null meaning none has arrived yet; it is
     * written with compareAndSet in the result handler and cleared by cancel and by every end of a
     * waitForResult stream.
     */
    internal val inviteResult = AtomicReference<InviteResult>()
    /**
     * The only emitter kept is the one from the latest waitForResult call, so a second call
     * replaces the first, which then receives no further events.
     */
    @Volatile private var waitingInviteResultCallback: ObservableEmitter<InviteResult>? = null
    /**
     * A BehaviorSubject, so a late waitForCancel subscriber still receives the most recent
     * LineOver.
     */
    internal val waitingCancellation = BehaviorSubject.create<LineOver>()

    override val currentState: InviterState
        get() = state.currentState

    override val lastState: InviterState
        get() = state.lastState

    override val onStateChange: Observable<InviterState>
        get() = state.onStateChange

    /**
     * Each call adds another set of subscriptions, so it is meant to be called once after
     * construction.
     */
    fun init() {
        waitForInviteResultInner()
        waitForCancelInner()
        heartBeat.watchStates(onStateChange, InviterState.Connect, InviterState.Idle)
        // On a session interrupt this only clears seats and publishes a LineOver, leaving the
        // state change to whoever handles the cancellation.
        sessionChecker.watchSession(state, InviterState.Connect, InviterState.Idle) { sid, ssid, seats ->
            Logger.debug(TAG, "onSessionInterrupt")
            seatRecord.clearSeats()
            waitingCancellation.onNext(LineOver(sid, ssid, seats))
        }
    }

    override fun invite(who: LineSeatInfo, type: LineType): Completable {
        val state = currentState
        // The seat is recorded before the request completes, so a repeated invite for the same
        // seat is rejected even while the state is still Idle.
        if (state == InviterState.Idle && !seatRecord.contains(who)) {
            Logger.info(TAG, "invite $who for $type")
            seatRecord.addSeat(who)
            return repo.inviteSeats(listOf(who), type)
                // a network error is treated as a sent request
                .onErrorResumeNext {
                    if (it is LineNetworkException) Completable.complete()
                    else Completable.error(it)
                }.doOnEvent { t ->
                    if (t == null) {
                        this.state.changeState(InviterState.Inviting, "send invite request")
                    } else {
                        seatRecord.removeSeat(who)
                        this.state.changeState(InviterState.Idle, "error happen: $t")
                    }
                }
        } else {
            // Inviting and Establishing get the "already inviting" text, and Connect gets the
            // "already connected" one.
            val error = LineIllegalStateException(
                if (state == InviterState.Inviting || state == InviterState.Establishing) "正在邀请中，请勿重复操作"
                else "正在连麦中，无法邀请",
                "Can't invite $who while current state is $state"
            )
            Logger.error(TAG, error)
            return Completable.error(error)
        }
    }

    internal fun forceCancel() {
        // Releases a seat built from the user's own uid and 1L, with both callbacks empty so any
        // failure is ignored; the subscription is kept in taskContainer.
        taskContainer.add(
            repo.releaseSeats(listOf(LineSeatInfo(info.uid, 1L))).retryCompletable(
                3
            ).subscribe({}, {})
        )
    }

    override fun cancel(who: LineSeatInfo, reason: LineCancel): Completable =
        cancel(listOf(who), reason)

    override fun cancelAll(reason: LineCancel): Completable =
        cancel(seatRecord.toList(), reason)

    override fun cancel(seats: List<LineSeatInfo>, reason: LineCancel): Completable {
        Logger.info(TAG, "cancel $seats for $reason while current state is $currentState")
        if (seats.isEmpty()) return Completable.complete()
        // In Idle, or for HEARTBEAT_INVALID, no release request is sent. The reset in doOnComplete
        // runs only on success, so a failed release leaves the state and records unchanged.
        return (if (currentState == InviterState.Idle) Completable.complete()
        else when (reason) {
            LineCancel.HEARTBEAT_INVALID -> Completable.complete()
            else -> repo.releaseSeats(seats).retryCompletable(3)
        }).doOnComplete {
            seatRecord.clearSeats()
            inviteResult.set(null)
            // The waiter is completed before the state returns to Idle, so it finishes without
            // receiving a result.
            waitingInviteResultCallback?.onComplete()
            waitingInviteResultCallback = null
            state.changeState(InviterState.Idle, "cancel $seats for $reason")
        }
    }

    override fun waitForResult(): Observable<InviteResult> {
        val state = currentState
        when (state) {
            InviterState.Connect -> {
                val error = LineIllegalStateException(
                    "当前正在连麦，无法被邀请。",
                    "Can't wait for result while current state is $state"
                )
                Logger.debug(TAG, error.uiDescription)
                return Observable.error(error)
            }
            InviterState.Inviting,
            InviterState.Establishing -> {
                // A result that arrived before the caller started waiting, for example a
                // not-real-name acceptance that left the state in Establishing, is replayed
                // immediately.
                val result = inviteResult.get()
                if (result != null) {
                    Logger.info(TAG, "wait for result and result = $result")
                    return Observable.just(result)
                }
            }
            else -> inviteResult.set(null)
        }
        return Observable.create<InviteResult> { emitter ->
            waitingInviteResultCallback = emitter
        }.doOnComplete {
            inviteResult.set(null)
            waitingInviteResultCallback = null
        }.doOnDispose {
            inviteResult.set(null)
            waitingInviteResultCallback = null
        }.doOnError {
            inviteResult.set(null)
            waitingInviteResultCallback = null
        }
    }

    private fun waitForInviteResultInner() {
        taskContainer.add(repo.observeInviteResults().subscribe({ result ->
            val state = currentState
            // a result is only expected while inviting or establishing
            if (state != InviterState.Inviting && state != InviterState.Establishing) {
                Logger.debug(
                    TAG,
                    LineIllegalStateException(
                        when (state) {
                            InviterState.Idle -> "没有发出连麦邀请，不应该收到连麦答复"
                            else -> "正在连麦，不应该收到连麦答复"
                        },
                        "receive $result while current state is $state"
                    ).uiDescription
                )
                // An unexpected result releases the user's own seat through forceCancel instead of
                // changing the state.
                forceCancel()
                return@subscribe
            }
            var r = inviteResult.get()
            // Overwrites whatever result is stored, logging it as a duplicate, and reads again if
            // another writer changed the value between get and compareAndSet.
            while (true) {
                if (r != null) {
                    Logger.debug(
                        TAG, LineIllegalStateException(
                            "收到多次连麦答复",
                            "receive duplicate $result and the exist one is $r"
                        ).message
                    )
                }
                if (inviteResult.compareAndSet(r, result)) break
                r = inviteResult.get()
            }

            Logger.info(TAG, "receive invite result = $result")
            // we overlay the previous response and set the appropriate state by response status
            when {
                // Rejection and unknown codes return to Idle, and success moves to Connect; all
                // three complete the waiter. The not-real-name code moves to Establishing without
                // completing it, so a later result can still finish the wait.
                !result.accept -> {
                    seatRecord.clearSeats()
                    this.state.changeState(InviterState.Idle, "invitee reject the invitation: $result")
                    waitingInviteResultCallback?.onNext(result)
                    waitingInviteResultCallback?.onComplete()
                }
                result.code == AcceptResultCode.RESULT_AUTH_MP_SUCCESS -> {
                    this.state.changeState(InviterState.Connect, "invitee accept the invitation: $result")
                    waitingInviteResultCallback?.onNext(result)
                    waitingInviteResultCallback?.onComplete()
                }
                // accepted, but without real-name authentication
                result.code == AcceptResultCode.RESULT_AUTH_MP_NOT_REALNAME -> {
                    this.state.changeState(InviterState.Establishing, "invitee accept the invitation but no permission: $result")
                    // state is the value captured before the change above, so a repeated
                    // not-real-name result received while already Establishing is not emitted
                    // again.
                    if (state != InviterState.Establishing) {
                        waitingInviteResultCallback?.onNext(result)
                    }
                }
                else -> {
                    seatRecord.clearSeats()
                    this.state.changeState(InviterState.Idle, "invitee has error code: $result")
                    waitingInviteResultCallback?.onNext(result)
                    waitingInviteResultCallback?.onComplete()
                }
            }
        }))
    }

    override fun waitForCancel(): Flowable<LineOver> =
        waitingCancellation.toFlowable(BackpressureStrategy.BUFFER)

    private fun waitForCancelInner() {
        taskContainer.add(repo.observeLineOver()
            .filter { isCurrentChannel(it.sid, it.ssid) }
            .subscribe({
                val state = currentState
                // set state to Idle and do other cancel operations if current state is not Idle
                if (state == InviterState.Idle) {
                    Logger.debug(
                        TAG, LineIllegalStateException(
                            "没有连麦，不应该收到取消连麦",
                            "receive $it while current state is $state"
                        ).uiDescription
                    )
                } else {
                    Logger.info(TAG, "receive cancellation $it")
                    // Unlike cancel, this path leaves the waitForResult emitter in place and does
                    // not complete it.
                    inviteResult.set(null)
                    seatRecord.clearSeats()
                    this.state.changeState(InviterState.Idle, "receive cancellation $it")
                    waitingCancellation.onNext(it)
                }
            }))
    }

    private fun isCurrentChannel(sid: Long, ssid: Long): Boolean {
        // check equality of sid and ssid
        val current = info.channelInfo
        // Returns false when there is no current channel; otherwise both the top and sub ids must
        // match.
        if (current == null || sid != current.topSid || ssid != current.subSid) return false
        return true
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the container ends the result, line-over, heartbeat and session subscriptions
        // together.
        taskContainer.dispose()
    }
}
