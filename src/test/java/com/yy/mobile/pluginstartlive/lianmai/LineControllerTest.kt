/*
 * Checks the inviter and invitee view models of LianmaiService against the host's LineServer, with
 * this client as anchor 5 joined to channel 30/30. RxJava's computation scheduler is swapped for a
 * TestScheduler, so heartbeats, seat polls and retries advance only when seconds() moves the
 * clock. The 500 ms gap between queued invitations runs on the main looper instead. The server is
 * reset before each test and kept across tests, because the service holds the first one it saw;
 * each page built for view models is destroyed afterwards and the scheduler hook reset.
 */
package com.yy.mobile.pluginstartlive.lianmai

import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiService
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineIllegalStateException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineNetworkException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode.RESULT_AUTH_MP_NOT_REALNAME
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode.RESULT_AUTH_MP_SUCCESS
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yymobile.core.ServiceManager
import com.yymobile.host.HostStart
import com.yymobile.host.LineServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Line invite controllers against the host's line server; this client is anchor 5 in channel 30/30. */
@RunWith(RobolectricTestRunner::class)
class LineControllerTest {

    companion object {
        private const val SID = 30L
        private const val ME = 5L
        /** The plug-in's LianmaiService is one per process and keeps the line service it found when first built. */
        private var kept: LineServer? = null
    }

    private lateinit var server: LineServer
    private lateinit var service: LianmaiService
    private val pages = mutableListOf<ActivityController<FragmentActivity>>()
    private lateinit var activity: FragmentActivity
    private val clock = TestScheduler()

    @Before
    fun start() {
        // Installed before the host and service start, so computation-scheduler timers the line
        // code asks for come from clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val host = HostStart.startHost(ME)
        service = ServiceManager.getService(LianmaiService::class.java)
        // The first run stores this host's server; later runs reuse it instead of their own
        // host's.
        server = kept ?: host.lineServer.also { kept = it }
        // The same server object lives across tests, so it is reset for the request counts below
        // to start from zero.
        server.reset()
        // Joins 30/30, so invitations and line-over events for that channel belong to this client.
        ServiceManager.getChannelCore().joinChannel(SID, SID, "", null)
        shadowOf(Looper.getMainLooper()).idle()
        activity = page()
    }

    /** A new page; its view models are cleared when the test ends. */
    private fun page() = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { pages.add(it) }.get()

    @After
    fun stop() {
        pages.forEach { it.destroy() }
        // Puts the computation scheduler back for whatever runs next.
        RxJavaPlugins.reset()
    }

    /**
     * Moves the TestScheduler clock; only delayed work scheduled on it runs.
     */
    private fun seconds(s: Long) = clock.advanceTimeBy(s, TimeUnit.SECONDS)

    @Test
    fun inviterGoesFromInvitingToConnectKeepsTheLineWithHeartbeatsAndRejectOrNoRealNameAnswersMoveIt() {
        val inviter = service.getInviterViewModel(activity)
        // Subscribed before inviting so the result is caught when the answer arrives.
        val results = inviter.waitForResult().test()
        // The invite completes once sent; the state stays Inviting until the server answers.
        inviter.invite(LineSeatInfo(7L, 2L), LineType.VideoAndAudio).test().assertComplete()
        assertEquals(InviterState.Inviting, inviter.currentState)

        // The answer for uid 7 moves to Connect synchronously and emits the success result.
        server.answer(7L, true)
        assertEquals(InviterState.Connect, inviter.currentState)
        results.assertValue(InviteResult(true, RESULT_AUTH_MP_SUCCESS, "连麦成功"))
        // Heartbeats keep the line at Connect: 3 after 40 seconds, no endLine request, the anchor
        // on seat 1 and uid 7 on seat 2.
        seconds(40)
        assertEquals(3, server.getRequestCount("heartBeat"))
        assertEquals(0, server.getRequestCount("endLine"))
        assertEquals(InviterState.Connect, inviter.currentState)
        assertEquals(listOf(LineSeatInfo(ME, 1L), LineSeatInfo(7L, 2L)), server.getSeats(SID, SID))

        // a poll that no longer finds the anchor's seat ends the line
        val over = inviter.waitForCancel().test()
        server.dropSeat(SID, SID, ME)
        // After 10 seconds of clock the state is Idle and waitForCancel gets a LineOver listing
        // only uid 7's seat.
        seconds(10)
        assertEquals(InviterState.Idle, inviter.currentState)
        over.assertValue(LineOver(SID, SID, listOf(LineSeatInfo(7L, 2L))))
        // Another 60 seconds add no heartbeat, so ending the line stopped the heartbeat timer.
        seconds(60)
        assertEquals(3, server.getRequestCount("heartBeat"))

        inviter.invite(LineSeatInfo(8L, 2L), LineType.VideoAndAudio).test().assertComplete()
        // A refusal returns the inviter straight to Idle.
        server.answer(8L, false)
        assertEquals(InviterState.Idle, inviter.currentState)

        // An invitee without real name who accepts leaves the inviter in Establishing, not
        // Connect.
        server.setRealName(9L, false)
        inviter.invite(LineSeatInfo(9L, 2L), LineType.VideoAndAudio).test().assertComplete()
        server.answer(9L, true)
        assertEquals(InviterState.Establishing, inviter.currentState)
    }

    @Test
    fun inviteeIsInvitedConnectsOnAcceptAndALineOverEndsIt() {
        val invitee = service.getInviteeViewModel(activity)
        val handles = invitee.waitForInvite().test()
        server.invite(21L, SID, SID, ME)
        assertEquals(InviteeState.Invited, invitee.currentState)
        // Accepting emits a success AcceptResult and moves to Connect; 20 seconds of clock then
        // give 2 heartbeats.
        handles.values()[0].accept2(LineAccept.VideoAndAudio).test()
                .assertValue(AcceptResult(true, RESULT_AUTH_MP_SUCCESS, "连麦成功"))
        assertEquals(InviteeState.Connect, invitee.currentState)
        seconds(20)
        assertEquals(2, server.getRequestCount("heartBeat"))

        val over = invitee.waitForCancel().test()
        // A line-over for 30/30 ends the line; one for 31/31 is ignored, so the cancel count stays
        // 1.
        server.lineOver(SID, SID)
        assertEquals(InviteeState.Idle, invitee.currentState)
        assertEquals(1, over.valueCount())
        server.lineOver(SID + 1, SID + 1)
        assertEquals(1, over.valueCount())
    }

    @Test
    fun inviteeRejectGoesIdleAndOffersTheNextQueuedInvitation500msLater() {
        val invitee = service.getInviteeViewModel(activity)
        val handles = invitee.waitForInvite().test()
        server.invite(21L, SID, SID, ME)
        // an invitation arriving while one is offered waits in the queue
        server.invite(22L, SID, SID, ME)
        // Only the first invitation is offered while the second waits.
        assertEquals(1, handles.valueCount())

        // a reject disposed before its answer leaves the invitation open to another answer
        handles.values()[0].reject(LineReject.Refuse).test(true)
        assertEquals(InviteeState.Invited, invitee.currentState)
        // A completed reject goes Idle, and the queued invitation is offered only after 500 ms of
        // main looper time: still Idle at 499, Invited at 500.
        handles.values()[0].reject(LineReject.Refuse).test().assertComplete()
        assertEquals(InviteeState.Idle, invitee.currentState)
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS)
        assertEquals(InviteeState.Idle, invitee.currentState)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(InviteeState.Invited, invitee.currentState)
        // The second offer is inviter 22's; rejecting it with Timeout empties the queue, so
        // another 500 ms offers nothing new.
        assertEquals(22L, handles.values()[1].getInvitation().inviterUid)
        handles.values()[1].reject(LineReject.Timeout).test().assertComplete()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(InviteeState.Idle, invitee.currentState)
        assertEquals(2, handles.valueCount())
    }

    @Test
    fun aSecondInviteIsRefusedWhileInvitingOrConnected() {
        val inviter = service.getInviterViewModel(activity)
        inviter.invite(LineSeatInfo(7L, 2L), LineType.VideoAndAudio).test().assertComplete()
        // While Inviting, a second invite errors without a request; after uid 7 answers, Connect
        // refuses it too, so the server counts one inviteSeats.
        inviter.invite(LineSeatInfo(8L, 2L), LineType.VideoAndAudio).test()
                .assertError { it is LineIllegalStateException && it.uiDescription == "正在邀请中，请勿重复操作" }
        server.answer(7L, true)
        inviter.invite(LineSeatInfo(8L, 2L), LineType.VideoAndAudio).test()
                .assertError { it is LineIllegalStateException && it.uiDescription == "正在连麦中，无法邀请" }
        assertEquals(1, server.getRequestCount("inviteSeats"))
    }

    @Test
    fun duplicateAnswersTheNewestCountsAndAnAnswerToNoInviteReleasesTheOwnSeat() {
        val inviter = service.getInviterViewModel(activity)
        server.setRealName(9L, false)
        inviter.invite(LineSeatInfo(9L, 2L), LineType.VideoAndAudio).test().assertComplete()
        // The first answer while uid 9 lacks real name gives Establishing and a NOT_REALNAME
        // result; once real name is set, a newer answer from the same uid moves to Connect.
        server.answer(9L, true)
        assertEquals(InviterState.Establishing, inviter.currentState)
        inviter.waitForResult().test().assertValue(InviteResult(true, RESULT_AUTH_MP_NOT_REALNAME, "未实名认证"))
        server.setRealName(9L, true)
        server.answer(9L, true)
        assertEquals(InviterState.Connect, inviter.currentState)

        // cancelled locally while the server still holds an invitation: its answer finds no invite
        inviter.cancelAll(LineCancel.HEARTBEAT_INVALID).test().assertComplete()
        // The server still holds an invite from the anchor to 10 after the local cancel; its
        // answer finds nothing locally, stays Idle and sends one releaseSeats.
        server.invite(ME, SID, SID, 10L)
        server.answer(10L, true)
        assertEquals(InviterState.Idle, inviter.currentState)
        assertEquals(1, server.getRequestCount("releaseSeats"))

        // the invitee side: one answer per handle
        val invitee = service.getInviteeViewModel(activity)
        val handles = invitee.waitForInvite().test()
        server.invite(21L, SID, SID, ME)
        val handle = handles.values()[0]
        // Calling accept2 already marks the handle answered before its result is subscribed: the
        // reject that follows errors, yet the accept still succeeds when subscribed.
        val accept = handle.accept2(LineAccept.VideoAndAudio)
        handle.reject(LineReject.Refuse).test()
                .assertError { it is LineIllegalStateException && it.uiDescription == "已接受或拒接邀请，无需重复操作" }
        accept.test().assertValue { it.success }
        // Once in Connect a further accept errors, and the server counts one acceptInvitation.
        handle.accept2(LineAccept.VideoAndAudio).test()
                .assertError { it is LineIllegalStateException && it.uiDescription == "已在连麦中，无法接受邀请" }
        assertEquals(1, server.getRequestCount("acceptInvitation"))
    }

    @Test
    fun serverErrorsAreRetriedTwiceButNetworkErrorsNever() {
        val invitee = service.getInviteeViewModel(activity)
        val handles = invitee.waitForInvite().test()
        server.invite(21L, SID, SID, ME)
        // With the network down the accept fails after a single request and the invitee stays
        // Invited, so network errors get no retry.
        server.setNetworkAvailable(false)
        handles.values()[0].accept2(LineAccept.VideoAndAudio).test().assertError(LineNetworkException::class.java)
        assertEquals(1, server.getRequestCount("acceptInvitation"))
        assertEquals(InviteeState.Invited, invitee.currentState)

        server.setNetworkAvailable(true)
        // Two failing server answers are retried: 1 earlier request plus 3 attempts make 4, the
        // third attempt succeeding.
        server.failNextRequests(2)
        handles.values()[0].accept2(LineAccept.VideoAndAudio).test().assertValue { it.success }
        assertEquals(4, server.getRequestCount("acceptInvitation"))
        assertEquals(InviteeState.Connect, invitee.currentState)

        // the inviter takes a network error as a sent invite
        val inviter = service.getInviterViewModel(page())
        server.setNetworkAvailable(false)
        // With the network down the invite still completes and the state is Inviting after one
        // request.
        inviter.invite(LineSeatInfo(7L, 2L), LineType.VideoAndAudio).test().assertComplete()
        assertEquals(InviterState.Inviting, inviter.currentState)
        assertEquals(1, server.getRequestCount("inviteSeats"))
    }
}
