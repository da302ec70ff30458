/*
 * Drives a signed-in anchor through going live and then ending in each way, checking the
 * publisher, LiveManager and the view module afterwards. open brings the host up as uid 5, stops
 * any live and resets the publisher and camera singletons, then builds AnchorLiveActivity for
 * channel 9. goLive signs the agreement and clicks the start button. Every test calls open first,
 * because those singletons and services keep their state from one test to the next.
 */
package com.yy.mobile.pluginstartlive

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.support.v4.app.FragmentManager
import android.view.View
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiService
import com.yy.mobile.pluginstartlive.panel.PanelItem
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.pluginstartlive.startlivecore.mobilelive.MeipaiMobileLiveCoreImpl
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.YLKCamera
import com.yymobile.core.ServiceManager
import com.yymobile.core.mobilelive.MeipaiMobileLiveCore
import com.yymobile.host.HostServices
import com.yymobile.host.HostStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import protocol.server.nano.MeipaiVideoStartLive
import java.time.Duration

/** The end of a live (server stop, publish failure, screenshot, punish notice, exit) and isLoginUserMobileLive. */
@RunWith(RobolectricTestRunner::class)
class AnchorLiveEndTest {

    private lateinit var host: HostServices
    private lateinit var activity: AnchorLiveActivity
    private lateinit var vm: AnchorLiveViewModule
    /**
     * A getter, so the lookup happens after open has started the host rather than when the test
     * instance is built.
     */
    private val manager get() = getService(LiveManager::class.java)!!
    private val mobileLive get() = DartsApi.getDartsNullable(MeipaiMobileLiveCore::class.java) as MeipaiMobileLiveCoreImpl

    /**
     * Runs every main-thread task that is due now, so the work posted by clicks and pushes
     * finishes before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open() {
        host = HostStart.startHost(5L)
        manager.stopLive(false) // a live left by an earlier test
        manager.anchorInfo = null
        Publisher.getInstance().reset()
        YLKCamera.getInstance().reset()
        val intent = Intent().putExtra("channel_sid", 9L).putExtra("channel_ssid", 9L)
        activity = Robolectric.buildActivity(AnchorLiveActivity::class.java, intent).setup().get()
        idle()
        // !! fails the test at once if the activity made no view module.
        vm = AnchorLiveViewModule.findViewModule(activity)!!
    }

    private fun goLive() {
        // The click listener sits on the button's parent, not on the TextView, so the parent is
        // clicked.
        host.agreement.setAgreed(true)
        (activity.findViewById<View>(R.id.tv_startlive)!!.parent as View).performClick()
        idle()
        assertTrue(Publisher.getInstance().isPublishing)
    }

    /**
     * A stop push with result 1 and a reason; its actid alone decides whether it concerns the
     * current live.
     */
    private fun stopLivingRsp(actid: String) = MeipaiVideoStartLive.StopLivingRsp().apply {
        result = 1; reason = "违规内容"; this.actid = actid
    }

    @Test
    fun serverStopForTheCurrentLiveEndsIt() {
        open()
        // Before going live, the signed-in user does not count as mobile-live.
        assertFalse(mobileLive.isLoginUserMobileLive())
        goLive()
        assertTrue(mobileLive.isLoginUserMobileLive())
        // Relays the live to channel 77, and ending the live must remove this relay again.
        getService(LianmaiService::class.java)!!.inviteToChannel(77L, 77L, 8L)
        val relayed = { Publisher.getInstance().transferInfos.any { it.topSid == 77L } }
        assertTrue(relayed())

        // A stop naming another actid is ignored, and the live keeps publishing.
        ServiceManager.getProtocolService().push(stopLivingRsp("other"))
        idle()
        assertTrue(Publisher.getInstance().isPublishing)
        assertEquals(PublisherState.InnerState.Publishing, manager.state)

        val actid = manager.anchorInfo!!.actid
        val requests = ServiceManager.getEntCore().lastRequest
        ServiceManager.getProtocolService().push(stopLivingRsp(actid))
        idle()
        assertEquals("违规内容", vm.endLiveReason)
        assertFalse(Publisher.getInstance().isPublishing)
        assertFalse(relayed())
        assertEquals(PublisherState.InnerState.Idle, manager.state)
        assertEquals(1, host.liveCallback.stopCount)
        assertTrue(requests === ServiceManager.getEntCore().lastRequest) // the server ended it: no StopLivingReq
        // The duration counter must stop: three more seconds of looper time leave its value
        // unchanged.
        val duration = manager.liveDurationSubject.value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(duration, manager.liveDurationSubject.value)
        // The end page's screenshot has been taken at 720 by 1280.
        assertEquals(listOf(720, 1280), listOf(vm.screenShot!!.width, vm.screenShot!!.height))
    }

    @Test
    fun publishFailureAfterSuccessEndsTheLiveAndLeavesTheAuthChannel() {
        open()
        goLive()
        // A 1x1 bitmap is preset while screenshots are disabled, so the end has to clear it rather
        // than replace it.
        vm.screenShot = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        YLKCamera.getInstance().setScreenShotEnabled(false)
        // A publish error after a successful start ends the live like a server stop, but here the
        // client sends StopLivingReq itself.
        Publisher.getInstance().raisePublishError(5, "uplink broken")
        idle()
        assertFalse(Publisher.getInstance().isPublishing)
        assertEquals(PublisherState.InnerState.Idle, manager.state)
        assertTrue(ServiceManager.getEntCore().lastRequest is MeipaiVideoStartLive.StopLivingReq)
        // the screenshot's 1 s timeout runs on real time
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling every 50 ms, because the screenshot is cleared only after
        // its real-time timeout.
        while (vm.screenShot != null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        assertNull(vm.screenShot)
    }

    @Test
    fun punishNoticeAndExitInterceptorsByPriority() {
        open()
        // A PopWinNotify push becomes the punish notice, with its msg as the text.
        ServiceManager.getProtocolService().push(MeipaiVideoStartLive.PopWinNotify().apply { msg = "请文明直播" })
        idle()
        assertEquals("请文明直播", vm.punishNotify.value)

        val asked = mutableListOf<Int>()
        // Each item records its own priority when asked and answers whether it showed.
        fun item(p: Int, shows: Boolean) = object : PanelItem() {
            override var priority = p
            override fun tryShow(dismissCallback: () -> Unit, fm: FragmentManager, context: Context): Boolean {
                asked.add(priority)
                return shows
            }
        }
        vm.mExitInterceptors.addAll(listOf(item(1, true), item(5, false), item(3, true), item(2, true)))
        vm.onAnchorExit(activity.supportFragmentManager, activity)
        // Items are asked from the highest priority down and stop at the first that shows: 5
        // declines, 3 shows, so 2 and 1 are never asked.
        assertEquals(listOf(5, 3), asked)

        // isLoginUserMobileLive follows the publisher alone, so publishing without an anchor live
        // still counts.
        Publisher.getInstance().startPublish() // another part of the app publishes, no anchor live
        assertTrue(mobileLive.isLoginUserMobileLive())
    }
}
