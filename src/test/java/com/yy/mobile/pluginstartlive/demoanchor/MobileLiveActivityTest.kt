/*
 * Drives MobileLiveActivity under Robolectric through going live, stopping and failing, and checks
 * what reaches the publisher, the channel session, the prepare service and the media metadata.
 * Each test opens the page for a uid with channel 9/9 in the intent, clicks the publish button,
 * and drains the main looper so the join, prepare and publish callbacks run before asserting.
 * setUp resets the shared singletons and restores the join answer code to 200, so every test
 * starts with an idle publisher and joins that succeed. tearDown leaves the channel before running
 * the page down.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import com.yy.MediaVideoSdk
import com.yy.mobile.fpy
import com.yy.mobile.pluginstartlive.R
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.record.RecordManager
import com.yy.yylivekit.model.TransferInfo
import com.yy.yylivekit.model.VideoQuality
import com.yy.yylivekit.services.Service
import com.yymobile.host.HostStart
import com.yyproto.b.ugc
import com.yyproto.b.uge
import com.yyproto.b.uld
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The demo anchor page, and its join timeout and metadata by quality and orientation. */
@RunWith(RobolectricTestRunner::class)
class MobileLiveActivityTest {

    /**
     * The session every join is answered from; its answer code decides whether a join succeeds,
     * fails or stays unanswered, and it also delivers kick-outs.
     */
    private val session = ugc.cdcl().cdcq()
    private val publisher = Publisher.getInstance()
    /**
     * Null until open runs, so tearDown skips the test that never builds a page.
     */
    private var controller: ActivityController<MobileLiveActivity>? = null

    /**
     * Runs only tasks already due; delayed tasks such as the join timeout stay queued until
     * idleFor moves the looper clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Advances the main looper clock and runs every delayed task whose time falls inside the span,
     * which is how the timeout tests reach the 10-second mark.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Before
    fun setUp() {
        // Resetting before each test, not after, keeps a failed test from leaking publishing
        // state, a stored last request or a changed answer code into the next one.
        publisher.reset()
        YLKLive.instance().reset()
        Service.bgrx().reset()
        // 200 is the code the tests treat as a successful join; single tests switch it to 12 or
        // NO_ANSWER.
        session.setJoinAnswerCode(200)
    }

    @After
    fun tearDown() {
        controller?.let {
            // Leaves the channel first, then walks the page through pause, stop and destroy; the
            // !! requires the page to still hold its liveSessionManager.
            it.get().liveSessionManager!!.leave()
            it.pause().stop().destroy()
        }
    }

    private fun open(uid: Long): MobileLiveActivity {
        // uid 0 gives the signed-out case that signedOutAnchorIsAskedToSignIn relies on; the other
        // tests use 5.
        HostStart.startHost(uid)
        // Top and sub channel both 9, which later show up as binding_ch, topSid and
        // TransferInfo(9, 9, 0).
        val intent = Intent().putExtra("channel_sid", 9L).putExtra("channel_ssid", 9L)
        // setup() drives create, start and resume; idle() then runs whatever those posted to the
        // main looper.
        controller = Robolectric.buildActivity(MobileLiveActivity::class.java, intent).setup()
        idle()
        return controller!!.get()
    }

    private fun MobileLiveActivity.button() = findViewById<Button>(R.id.publish_button)

    /**
     * Reads the window flags so the tests can see the screen is kept on only while live.
     */
    private fun MobileLiveActivity.keepsScreenOn() =
        window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun signedInAnchorGoesLiveThroughChannelPrepareAndPublishAndStops() {
        val page = open(5L)
        val qualities = page.findViewById<RadioGroup>(R.id.video_quality_group)
        // Default UI state: three quality radios in that order, the first one checked and mirrored
        // as SD in the publisher, and portrait chosen.
        assertEquals(listOf("SD", "HD", "SuperHD"), (0 until qualities.childCount).map { (qualities.getChildAt(it) as RadioButton).text.toString() })
        assertTrue((qualities.getChildAt(0) as RadioButton).isChecked)
        assertEquals(VideoQuality.SD, publisher.videoQuality)
        assertTrue(page.findViewById<RadioButton>(R.id.portrait_button).isChecked)
        assertFalse(page.findViewById<RadioButton>(R.id.landscape_button).isChecked)
        // Unticking both boxes turns both flags off in the publisher; re-ticking video alone then
        // shows each box drives only its own flag.
        page.findViewById<CheckBox>(R.id.enable_video_checkbox).performClick()
        page.findViewById<CheckBox>(R.id.enable_audio_checkbox).performClick()
        assertFalse(publisher.isVideoEnable || publisher.isAudioEnable)
        page.findViewById<CheckBox>(R.id.enable_video_checkbox).performClick()
        assertTrue(publisher.isVideoEnable && !publisher.isAudioEnable)

        // The click is handled synchronously: the busy label and the disabled state are visible
        // before the looper runs the join.
        page.button().performClick()
        assertEquals("正在开播...", page.button().text.toString())
        assertFalse(page.button().isEnabled)
        idle()

        // The prepare request carries the channel, the default location and the quality, with SD
        // sent as "1" and HD as "2".
        val request = Service.bgrx().lastRequest
        assertEquals("9", request["binding_ch"])
        assertEquals(listOf("中国", "示例省", "示例市", "示例区"), listOf("country", "province", "city", "department").map { request[it] })
        assertEquals("1", request["videoQuality"])
        assertTrue(session.isInChannel)
        assertEquals(9L, YLKLive.instance().topSid)
        assertTrue(publisher.transferInfos.contains(TransferInfo(9L, 9L, 0)))
        assertTrue(publisher.isPublishing)
        // SD portrait: stream id width<<16|height, portrait flags, and no HD channels.
        val stream = publisher.extraMetaData
        // For SD portrait, 540 shl 16 is 35,389,440, and or-ing 960 gives 35,390,400.
        assertEquals((540 shl 16) or 960, stream[11.toShort()])
        // Portrait puts 1 under keys 102 and 103 and 0 under 104; the landscape test sees 0, 0, 1.
        assertEquals(listOf(1, 1, 0), listOf<Short>(102, 103, 104).map { stream[it] })
        val channels = MediaVideoSdk.instance().metaDataApi.getMetaData(AppIdHolder.appId)
        // SD sends these four metadata channels; the HD test sees 22901 and 150131200 added.
        assertEquals(setOf(22900L, 22902L, 15013L, 150130800L), channels.keys)
        assertEquals(0, channels[22900L]!!.channelMetaData[104.toByte()])
        assertEquals("停播", page.button().text.toString())
        assertTrue(page.button().isEnabled && page.keepsScreenOn())
        // Recording starts under the signed-in uid 5 once live, and every way of ending the live
        // below clears it.
        assertEquals(5L, RecordManager.getRecording().uid)

        // The join timeout of the answered join never fires.
        idleFor(11)
        // Eleven seconds is past the 10-second deadline the timeout test measures, so a live timer
        // would have shown its toast by now.
        assertNull(toast())

        // Back is refused while live: a toast shows and the page does not finish.
        page.onBackPressed()
        assertEquals("正在直播，必须先停播", toast())
        assertFalse(page.isFinishing)

        // Stopping undoes everything going live did: label back, screen-on flag cleared, recording
        // gone, publisher and channel left, and the live kit back to Idle.
        page.button().performClick()
        idle()
        assertEquals("开播", page.button().text.toString())
        assertFalse(page.keepsScreenOn())
        assertNull(RecordManager.getRecording())
        assertFalse(publisher.isPublishing || session.isInChannel)
        assertEquals(YLKLive.State.Idle, YLKLive.instance().state)
    }

    @Test
    fun signedOutAnchorIsAskedToSignIn() {
        // A signed-out uid is stopped before any work: no prepare request is stored and no channel
        // is joined.
        val page = open(0L)
        page.button().performClick()
        idle()
        assertEquals("请先登陆", toast())
        assertEquals("开播", page.button().text.toString())
        assertNull(Service.bgrx().lastRequest)
        assertFalse(session.isInChannel)
    }

    @Test
    fun joinAndPrepareFailuresToastAndLeaveTheButtonUsable() {
        val page = open(5L)
        // Code 12 fails the join itself, so prepare is never sent and the toast carries the join
        // error with code 12.
        session.setJoinAnswerCode(12)
        page.button().performClick()
        idle()
        assertEquals("进频道失败<1>: \n频道业务失败, 频道不存在(12)", toast())
        assertEquals("开播", page.button().text.toString())
        assertTrue(page.button().isEnabled)
        assertNull(Service.bgrx().lastRequest)

        session.setJoinAnswerCode(200)
        // The join now succeeds but prepare answers 7, which gives the AuditRequired text that
        // OpPrepareLiveTest pins, and publishing never starts.
        Service.bgrx().setPrepareResult(7, null)
        page.button().performClick()
        idle()
        assertEquals("实名认证后才可以开播", toast())
        assertEquals("开播", page.button().text.toString())
        assertTrue(page.button().isEnabled)
        assertFalse(publisher.isPublishing)

        // The retry goes live; the timeouts of the earlier joins stay silent.
        Service.bgrx().setPrepareResult(0, null)
        page.button().performClick()
        idle()
        assertEquals("停播", page.button().text.toString())
        // Each earlier attempt started its own join timer; after 11 seconds the latest toast is
        // still the prepare failure and the page is still live.
        idleFor(11)
        assertEquals("实名认证后才可以开播", toast())
        assertEquals("停播", page.button().text.toString())
    }

    @Test
    fun unansweredJoinTimesOutAfterTenSeconds() {
        val page = open(5L)
        // NO_ANSWER leaves the join pending, so only the timer can end it.
        session.setJoinAnswerCode(uge.NO_ANSWER)
        page.button().performClick()
        // At 9 seconds the busy label is still shown; one more second fires the timeout, which
        // toasts code 13 and re-enables the button.
        idleFor(9)
        assertEquals("正在开播...", page.button().text.toString())
        idleFor(1)
        assertEquals("进频道失败<13>: \n直播间处理超时", toast())
        assertEquals("开播", page.button().text.toString())
        assertTrue(page.button().isEnabled)
    }

    @Test
    fun publishErrorKickOutAndCloseEndTheLiveAndItsRecording() {
        val page = open(5L)
        // Only the publish step fails here, after join and prepare succeed, so the page must also
        // leave the channel and return the live kit to Idle.
        publisher.failNextPublish(5, "no stream server")
        page.button().performClick()
        idle()
        assertTrue(toast().startsWith("开播失败\n code = 5\n message = no stream server"))
        assertEquals("开播", page.button().text.toString())
        assertFalse(publisher.isPublishing || session.isInChannel)
        assertEquals(YLKLive.State.Idle, YLKLive.instance().state)

        page.button().performClick()
        idle()
        assertTrue(publisher.isPublishing)
        // A kick-out of uid 5 from channel 9 to 77: the toast lists uid, both channels and the
        // reason, and the page tears down publishing, transfers and recording.
        session.kickOut(5L, 77L, "other device")
        idle()
        assertEquals("被踢出频道<12>: \nuid: 5\nfromCid: 9\ntoCid: 77\nreason: other device\n通过其他客户端进入频道", toast())
        assertFalse(publisher.isPublishing)
        assertTrue(publisher.transferInfos.isEmpty())
        assertEquals(YLKLive.State.Idle, YLKLive.instance().state)
        assertEquals("开播", page.button().text.toString())
        assertNull(RecordManager.getRecording())

        // A stream error while live, and closing the page while live, stop the recording too.
        page.button().performClick()
        idle()
        // The error arrives after publishing has already started.
        publisher.raisePublishError(3, "broken")
        idle()
        assertEquals("开播", page.button().text.toString())
        assertNull(RecordManager.getRecording())
        page.button().performClick()
        idle()
        page.liveSessionManager!!.leave()
        // recreate destroys the live page and builds a new one; the assertion after it covers the
        // destroy path.
        controller!!.recreate()
        assertNull(RecordManager.getRecording())
    }

    @Test
    fun rejoinAfterAnotherClientTookTheChannelReportsAKickOutOnce() {
        var kicks = 0
        // Uses LiveSessionManager directly, without a page, counting only kick-outs.
        val manager = LiveSessionManager(object : LiveSessionManager.SessionCallback {
            override fun onJoined(topSid: Long, subSid: Long) {}
            override fun onError(code: Int, reason: String) {}
            override fun onKickedOut(code: Int, reason: String) { kicks++ }
        })
        manager.join(9L, 9L, null)
        idle()
        // Message 20017 with uld.umg() arrives after the join and before a single kick-out; the
        // count must end at exactly 1.
        fpy.ziw().send(20017, uld.umg())
        idle()
        session.kickOut(5L, 77L, "other device")
        idle()
        assertEquals(1, kicks)
    }

    @Test
    fun landscapeHdLiveSendsHdChannelsAndLandscapeMetadata() {
        val page = open(5L)
        // Choosing landscape sets the requested orientation at once, before going live.
        page.findViewById<RadioButton>(R.id.landscape_button).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)
        // The group's second child is HD.
        page.findViewById<RadioGroup>(R.id.video_quality_group).getChildAt(1).performClick()
        assertEquals(VideoQuality.HD, publisher.videoQuality)

        page.button().performClick()
        idle()
        assertEquals("2", Service.bgrx().lastRequest["videoQuality"])
        val stream = publisher.extraMetaData
        // For HD landscape, 720 shl 16 is 47,185,920, and or-ing 1280 gives 47,187,200.
        assertEquals((720 shl 16) or 1280, stream[11.toShort()])
        assertEquals(listOf(0, 0, 1), listOf<Short>(102, 103, 104).map { stream[it] })
        val channels = MediaVideoSdk.instance().metaDataApi.getMetaData(AppIdHolder.appId)
        // HD adds 22901 and 150131200 to the SD channel set, and every channel's metadata repeats
        // the landscape flags 0, 0, 1.
        assertEquals(setOf(22900L, 22901L, 22902L, 15013L, 150130800L, 150131200L), channels.keys)
        channels.values.forEach { assertEquals(listOf(0, 0, 1), listOf<Byte>(102, 103, 104).map { k -> it.channelMetaData[k] }) }
    }
}
