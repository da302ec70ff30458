/*
 * Implements the invitee side of an in-channel link. It listens to repository streams for
 * invitations and line-over events, keeps only those for the current channel, and moves a state
 * machine between Idle, Invited, Establishing and Connect. Incoming invitations wait in a locked
 * queue and are handed out one at a time, only while Idle, as PendingInvitation handles through a
 * subject. Each handle allows one accept or reject request at a time, and the result sets the next
 * state. init starts the listeners, heartbeat and session watch, and onCleared disposes all of
 * them through one shared CompositeDisposable.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import android.arch.lifecycle.ViewModel
import android.support.annotation.GuardedBy
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.ChannelProvider
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.LineService
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineIllegalStateException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retryCompletable
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retrySingle
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InvitationLetter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeController
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeHandle
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.util.log.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class LineInviteeImpl(
    private val repo: LineService,
    private val info: ChannelProvider
) : ViewModel(), InviteeController {

    /**
     * Starts in Idle; the heartbeat and session managers read it through onStateChange and the
     * state machine itself.
     */
    internal val state = LineStateMachine<InviteeState>(InviteeState.Idle)

    /**
     * Holds every subscription made here and is also handed to both managers, so the single
     * dispose in onCleared stops them all.
     */
    private val taskContainer = CompositeDisposable()
    private val heartBeat = LineHeartBeatManager(repo, info, taskContainer)
    private val sessionChecker = LineInviteSessionManager(repo, info, taskContainer)

    override val currentState: InviteeState get() = state.currentState

    override val onStateChange: Observable<InviteeState>
        get() = state.onStateChange

    override val lastState: InviteeState
        get() = state.lastState

    /**
     * Must be called once after construction; each call adds another set of subscriptions.
     */
    fun init() {
        // 等待邀请
        waitForInviteInner()
        // 等待取消
        waitForCancelInner()
        // 开启心跳
        heartBeat.watchStates(onStateChange, InviteeState.Connect, InviteeState.Idle)
        // 检查会话
        sessionChecker.watchSession(state, InviteeState.Connect, InviteeState.Idle) { sid, ssid, seatInfoList ->
            Logger.error(TAG, "session interrupt")
            // The interruption reaches waitForCancel subscribers as a LineOver, but unlike
            // waitForCancelInner the state is not changed here.
            waitingCancellation.onNext(LineOver(sid, ssid, seatInfoList))
        }
    }

    /**
     * Guards the invitation queue together with the Idle-to-Invited check, so one invitation is
     * taken per Idle period.
     */
    internal val invitationLock = Any()
    /**
     * A PublishSubject does not replay, which is why waitForInvite pulls from the queue on each
     * subscription.
     */
    private val invitationNotify = PublishSubject.create<InviteeHandle>()

    @GuardedBy("invitationLock")
    internal val invitationQueue: Queue<InvitationLetter> = LinkedList<InvitationLetter>()

    /**
     * Pulling on subscribe delivers an invitation that was queued before anyone was listening.
     */
    override fun waitForInvite() =
        invitationNotify.doOnSubscribe { tryPullInvitationFromQueue() }

    /**
     * 尝试从队列里取邀请
     */
    internal fun tryPullInvitationFromQueue() {
        // Checked once without the lock to skip locking when busy, then again under the lock so
        // two callers cannot both poll and both move to Invited.
        if (currentState == InviteeState.Idle) {
            var invitation: InvitationLetter? = null
            synchronized(invitationLock) {
                if (currentState == InviteeState.Idle) {
                    // poll returns null on an empty queue, in which case nothing changes.
                    invitation = invitationQueue.poll()
                    if (invitation != null) {
                        // 标记主播邀请中
                        state.changeState(InviteeState.Invited, "receive $invitation")
                    }
                }
            }
            // Example: queue holds A and B while Idle; A is taken, state becomes Invited and A is
            // emitted, while B waits for the next pull after the state returns to Idle.
            invitation?.also {
                invitationNotify.onNext(PendingInvitation(it))
            }
        }
    }

    /**
     * 清空邀请队列
     */
    internal fun cleanInvitationQueue() {
        // Used after a successful accept, so invitations that piled up meanwhile are dropped.
        synchronized(invitationLock) {
            invitationQueue.clear()
        }
    }

    /**
     * 开始等待主播邀请
     */
    private fun waitForInviteInner() {
        // Invitations for other channels, or arriving while channelInfo is null, are filtered out.
        taskContainer.add(
            repo.observeInvitations()
                .filter { invite -> isCurrentChannel(invite.sid, invite.ssid) }
                .subscribe { invitation ->
                    val currentState = this@LineInviteeImpl.currentState
                    // Invitations that arrive while connected are only logged and never queued.
                    // Others wait in the queue, and one is offered whenever the state is Idle.
                    if (currentState != InviteeState.Connect) {
                        Logger.info(TAG, "receive $invitation")
                        synchronized(invitationLock) {
                            // Adding and pulling under one lock keeps them atomic; the nested
                            // synchronized in tryPullInvitationFromQueue is reentrant on the same
                            // thread.
                            invitationQueue.add(invitation)
                            tryPullInvitationFromQueue()
                        }
                    } else {
                        // The invitation is logged and discarded, not queued.
                        Logger.error(
                            TAG, LineIllegalStateException(
                                "暂时无法接受邀请",
                                "receive $invitation while current state is $currentState"
                            ).uiDescription
                        )
                    }
                }
        )
    }

    /**
     * 取消正在进行中的邀请或连麦
     */
    override fun cancel(seatInfo: LineSeatInfo): Completable {

        fun getCancelTask(): Completable {
            // Seats are released only when something is in progress; when already Idle, the call
            // completes without a request.
            return if (currentState != InviteeState.Idle) {
                repo.releaseSeats(listOf(seatInfo)).retryCompletable(3)
            } else {
                Completable.complete()
            }
        }

        // The state goes to Idle only after the release completes; on error it stays unchanged.
        return getCancelTask().doOnComplete {
            state.changeState(InviteeState.Idle, "cancel $seatInfo")
        }
    }

    override fun cancelSelf(): Completable {
        // Builds a seat for this user from info.uid and the fixed second value shown.
        return cancel(
            LineSeatInfo(
                info.uid,
                2L
            )
        )
    }

    /**
     * Fed by both the repository's line-over stream and the session checker.
     */
    internal val waitingCancellation = PublishSubject.create<LineOver>()

    override fun waitForCancel(): Flowable<LineOver> {
        // BUFFER keeps every event for a slow subscriber instead of dropping it.
        return waitingCancellation.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * 开始等待结束连麦
     */
    private fun waitForCancelInner() {
        taskContainer.add(repo.observeLineOver()
            .filter { over -> isCurrentChannel(over.sid, over.ssid) }
            .subscribe { over ->
                val currentState = this@LineInviteeImpl.currentState
                // A line-over while Idle is only logged and not forwarded.
                if (currentState == InviteeState.Idle) {
                    // 当前没有连麦
                    Logger.error(
                        TAG,
                        LineIllegalStateException(
                            "没有连麦，不应该收到取消连麦",
                            "receive $over while current state is $currentState"
                        ).uiDescription
                    )
                } else {
                    Logger.info(TAG, "receive cancellation $over")
                    // Setting Idle before emitting means subscribers already see Idle when they
                    // handle the event.
                    state.changeState(InviteeState.Idle, "receive cancellation $over")
                    waitingCancellation.onNext(over)
                }
            })
    }

    /**
     * Example: with topSid 100 and subSid 200, sid 100 and ssid 201 returns false; a null
     * channelInfo also returns false.
     */
    private fun isCurrentChannel(sid: Long, ssid: Long): Boolean {
        val channelInfo = info.channelInfo
        return channelInfo != null && sid == channelInfo.topSid && ssid == channelInfo.subSid
    }

    override fun onCleared() {
        super.onCleared()
        taskContainer.dispose()
    }

    /**
     * 连麦邀请
     */
    inner class PendingInvitation(
        private val letter: InvitationLetter
    ) : InviteeHandle {

        override fun getInvitation(): InvitationLetter = letter

        /**
         * Shared by accept2 and reject so a handle has at most one request in flight; it is reset
         * when a request ends, which lets a later attempt proceed.
         */
        private val requestInFlight = AtomicBoolean(false)

        override fun accept2(accept: LineAccept): Single<AcceptResult> {
            // 只允许最初的连麦操作触发
            if (requestInFlight.compareAndSet(false, true)) {
                val currentState = this@LineInviteeImpl.currentState
                // Establishing is reached after an unsuccessful accept result, so accepting again
                // from there is allowed.
                if (currentState != InviteeState.Invited && currentState != InviteeState.Establishing) {
                    // No request is sent on this path, so the flag is released at once.
                    requestInFlight.set(false)
                    val message = if (currentState == InviteeState.Idle) {
                        "邀请已取消，无法接受邀请"
                    } else {
                        "已在连麦中，无法接受邀请"
                    }
                    val t = LineIllegalStateException(
                        message,
                        "Can't accept ${getInvitation()} while current state is $currentState"
                    )
                    Logger.error(TAG, t.uiDescription)
                    return Single.error(t)
                }
                // The flag is set at call time but reset on dispose or on any terminal event,
                // before the success handling below runs.
                return repo.acceptInvitation(true, getInvitation().inviterUid, accept).retrySingle(2)
                    .doOnDispose { requestInFlight.set(false) }
                    .doOnEvent { _, _ ->
                        // 比接受拒绝先处理，重置状态
                        requestInFlight.set(false)
                    }
                    .doOnSuccess { result ->
                        if (result.success) {
                            // On success the state moves to Connect and the leftover queue is
                            // cleared.
                            state.changeState(InviteeState.Connect, "accept ${getInvitation()} success")
                            cleanInvitationQueue()
                        } else {
                            // An unsuccessful result keeps the handle usable by moving to
                            // Establishing instead of Idle.
                            state.changeState(
                                InviteeState.Establishing,
                                "accept ${getInvitation()} fail because of $result"
                            )
                        }
                    }
            } else {
                // Returned when another accept or reject from this handle has not finished.
                val t = LineIllegalStateException(
                    "已接受或拒接邀请，无需重复操作",
                    "Can't accept ${getInvitation()} while sending the previous request"
                )
                Logger.error(TAG, t.uiDescription)
                return Single.error(t)
            }
        }

        override fun reject(reject: LineReject): Completable {
            // 只允许最初的连麦操作触发
            if (requestInFlight.compareAndSet(false, true)) {
                val howToReject = when (reject) {
                    // A timeout sends nothing to the server and completes locally; any other
                    // reason sends a refusal through acceptInvitation(false, ...).
                    LineReject.Timeout -> Completable.complete()
                    else -> repo.acceptInvitation(false, getInvitation().inviterUid, LineAccept.VideoAndAudio).retrySingle(
                        2
                    ).toCompletable()
                }
                return howToReject
                    .doOnDispose { requestInFlight.set(false) }
                    .doOnError { requestInFlight.set(false) }
                    .doOnComplete {
                        // The flag is reset and the state returns to Idle, then the next queued
                        // invitation is pulled on the main thread after INVITATION_INTERVAL.
                        requestInFlight.set(false)
                        state.changeState(InviteeState.Idle, "reject ${getInvitation()} because $reject")
                        // 间隔一段时间后再取下一个邀请
                        AndroidSchedulers.mainThread().scheduleDirect(
                            { tryPullInvitationFromQueue() },
                            INVITATION_INTERVAL,
                            TimeUnit.MILLISECONDS
                        )
                    }
            } else {
                val t = LineIllegalStateException(
                    "已接受或拒接邀请，无需重复操作",
                    "Can't reject ${getInvitation()} while sending the previous request"
                )
                Logger.error(TAG, t.uiDescription)
                return Completable.error(t)
            }
        }
    }

    companion object {
        private const val TAG = "LineInvitee"
        /**
         * 邀请时间间隔 - 500ms
         */
        private const val INVITATION_INTERVAL = 500L
    }

}
