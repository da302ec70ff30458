/*
 * Checks how LiveParamManager builds the normal and mic-one live params from the publisher's
 * available video params and its mic config JSON, including the H265 switch for the lianmai param.
 * It also covers the debug panel the live page shows in the test environment, and the video filter
 * provider. Each test starts the host as user 5, resets the publisher, marks H265 unsupported and
 * uninitialises the manager, so every prepare parses its inputs afresh. The io scheduler is
 * trampolined, so the parse finishes within prepare plus one idle.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mediaframework.YYVideoCodec
import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.config.AppConfig
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.component.test.MobileLiveVideoControlFlowComponent
import com.yy.mobile.pluginstartlive.media.callback.PublishStatusListener
import com.yy.mobile.pluginstartlive.media.filter.VideoFilterProvider
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.pluginstartlive.startlivecore.ChannelInfoSource
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.pluginstartlive.startlivecore.livekit.LiveKitPublisher
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PublishStatus
import com.yy.mobile.util.pref.CommonPref
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.VideoParam
import com.yymobile.host.HostStart
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Live params, the debug panel and the video filter provider. */
@RunWith(RobolectricTestRunner::class)
class LiveParamTest {

    private val publisher = Publisher.getInstance()
    private val h264 = VideoEncoderType.HARD_ENCODER_H264
    private val h265 = VideoEncoderType.HARD_ENCODER_H265

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        // The mic config is parsed on the io scheduler: run it in place.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        HostStart.startHost(5L)
        publisher.reset()
        YYVideoCodec.setSupportH265(YYVideoCodec.Support.UNSUPPORTED)
        LiveParamManager.unInitialize()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /**
     * Width, height and kbps go straight into a VideoParam with frame rate 24 and encode param
     * main; default sets defaultFlag to 1, otherwise it is 0.
     */
    private fun param(width: Int, height: Int, kbps: Int, type: VideoEncoderType, default: Boolean = false) =
        VideoParam(width, height, kbps, 24, type, "main").apply { defaultFlag = if (default) 1 else 0 }

    /**
     * Idle drains whatever prepare queued on the main looper before mic1LiveParam is read; !!
     * makes a missing param fail the test at once.
     */
    private fun prepare(): LiveParam {
        LiveParamManager.prepare()
        idle()
        return LiveParamManager.mic1LiveParam!!
    }

    @Test
    fun prepareTakesTheDefaultParamAsH264AndFillsTheLianmaiParam() {
        // The flagged param is H265 at 1500 kbps, with min 600 000 and max 2 000 000.
        val hd = param(720, 1280, 1500, h265, default = true).apply { minBitrate = 600_000; maxBitrate = 2_000_000 }
        publisher.setAvailableVideoParams(listOf(param(540, 960, 800, h264), hd, param(1080, 1920, 2000, h264)))
        // A mic1 entry of all zeros gives nothing usable, so the mic param comes out as the
        // built-in 368x544 at 810 kbps and 24 fps.
        publisher.setLinkMicConfigJson("""{"mic1":[{"width":0,"height":0,"bitrate":0,"framerate":0}]}""")

        val mic = prepare()
        val normal = LiveParamManager.normalLiveParam!!
        assertEquals(720 to 1280, normal.width to normal.height)
        // The chosen param is H265, but with H265 marked unsupported in setUp the normal param
        // comes out H264.
        assertEquals(h264, normal.encodeType)
        assertEquals(listOf(368, 544, 810, 24, h264), listOf(mic.width, mic.height, mic.bitrateKbps, mic.frameRate, mic.encodeType))

        // With true, 311 and 312 give 2000, 313 gives 1500 and 314 gives 1; without it, 311 gives
        // 600. Here 2000 and 600 are maxBitrate and minBitrate divided by 1000, and 1500 is the
        // kbps.
        assertEquals(mapOf(311 to 2000, 312 to 2000, 313 to 1500, 314 to 1), normal.getMediaConfigs(true))
        assertEquals(600, normal.getMediaConfigs()[311])
    }

    @Test
    fun withoutADefaultFlagTheLastParamIsTakenAndAFailedQueryGivesTheBuiltInDefault() {
        // No param is flagged, so the last one in the list, 1080x1920, is chosen.
        publisher.setAvailableVideoParams(listOf(param(540, 960, 800, h264), param(1080, 1920, 2000, h264)))
        // A null config counts as a failed query and leaves the mic param at the built-in default.
        publisher.setLinkMicConfigJson(null)

        val mic = prepare()
        assertEquals(1080, LiveParamManager.normalLiveParam!!.width)
        assertEquals(listOf(368, 544, 810, 24), listOf(mic.width, mic.height, mic.bitrateKbps, mic.frameRate))

        // A config with nothing usable in it falls back to the built-in default too.
        LiveParamManager.unInitialize()
        publisher.setLinkMicConfigJson("""{"mic1":[]}""")
        assertEquals(544, prepare().height)
    }

    @Test
    fun lianmaiUsesH265OnlyWhenSwitchedOnWithEncodeId220AndDeviceSupport() {
        publisher.setAvailableVideoParams(listOf(param(720, 1280, 1500, h265, default = true)))
        // Each call sets device support, clears the manager, supplies a valid mic1 entry plus a
        // 265LianmaiConfig with the given on flag and encode_id, and prepares, so the cases below
        // differ in one input only.
        fun micWith(on: Int, encodeId: Int, support: YYVideoCodec.Support): LiveParam {
            YYVideoCodec.setSupportH265(support)
            LiveParamManager.unInitialize()
            publisher.setLinkMicConfigJson("""{"mic1":[{"width":368,"height":544,"bitrate":810,"framerate":24}],""" +
                """"265LianmaiConfig":{"on":$on,"encode_id":$encodeId,"encode_param":"lianmai"}}""")
            return prepare()
        }
        val supported = YYVideoCodec.Support.SUPPORTED

        // All three conditions hold (on = 1, encode_id = 220, device support): the mic param turns
        // H265 and takes encode_param lianmai, and the normal param is H265 too.
        val mic = micWith(1, 220, supported)
        assertEquals(h265, mic.encodeType)
        assertEquals("lianmai", mic.encodeParam)
        assertEquals(h265, LiveParamManager.normalLiveParam!!.encodeType)

        // Each case below breaks a single condition and falls back to H264; with the switch off,
        // the encode param stays the available param's main.
        assertEquals(h264, micWith(0, 220, supported).encodeType)
        assertEquals("main", LiveParamManager.mic1LiveParam!!.encodeParam)
        assertEquals(h264, micWith(1, 221, supported).encodeType)
        assertEquals(h264, micWith(1, 220, YYVideoCodec.Support.UNSUPPORTED).encodeType)
    }

    private fun panelViews(): List<View> {
        val windowManager = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // A panel is any window the window manager holds that contains a publish_state view, so a
        // panel left over from an earlier page would be counted too.
        return Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.filter { it.findViewById<View>(R.id.publish_state) != null }
    }

    private fun openPage() = Robolectric.buildActivity(AnchorLiveActivity::class.java,
        Intent().putExtra("channel_sid", 9L).putExtra("channel_ssid", 9L)).setup().also { idle() }

    @Test
    fun debugPanelShowsTheStreamWhilePublishingAndLeavesWithThePage() {
        // The panel needs both the test environment and the preference; with the preference off,
        // opening and closing the page leaves no panel window behind.
        AppConfig.getInstance().setTestEnv(true)
        CommonPref.getInstance().putBoolean("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", false)
        openPage().pause().stop().destroy()
        assertEquals(0, panelViews().size)

        CommonPref.getInstance().putBoolean("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", true)
        val page = openPage()
        val panel = panelViews().single()
        fun text(id: Int) = panel.findViewById<TextView>(id).text.toString()

        // The channel join the start-live flow makes, then the publish it makes.
        getService(ChannelInfoSource::class.java)!!.joinChannel(9L, 10L).subscribe()
        idle()
        assertEquals("uid=5, sid=9, ssid=10, aid:9", text(R.id.channel_info))
        val statuses = mutableListOf<PublishStatus>()
        // The listener is added before prepare and startPublish, so the full status sequence is
        // recorded.
        VideoPublishHolder.getVideoPublisher()!!.addPublishStatusListener(PublishStatusListener { statuses.add(it) })
        LiveParamManager.prepare()
        // Subscribing starts the publish; idle then runs the queued callbacks that fill in the
        // panel.
        getService(LiveKitPublisher::class.java)!!.startPublish().subscribe()
        idle()

        assertEquals("publish state：success!", text(R.id.publish_state))
        assertEquals(1200, YLKLive.getInstance().mediaConfigs[313])
        listOf(R.id.tv_width_height_srv, R.id.tv_width_height_cur).forEach { assertEquals("width*height:720*1280", text(it)) }
        listOf(R.id.tv_bitrate_srv, R.id.tv_bitrate_cur).forEach { assertEquals("bitrate:1200K", text(it)) }
        listOf(R.id.tv_frame_rate_srv, R.id.tv_frame_rate_cur).forEach { assertEquals("frameRate:24", text(it)) }
        listOf(R.id.tv_encode_type_srv, R.id.tv_encode_type_cur).forEach { assertEquals("encodeType:HARD_ENCODER_H264", text(it)) }
        // The publisher's param report reached the live-param manager as well.
        assertEquals(720, LiveParamManager.publisherLiveParam!!.width)
        assertEquals(listOf(PublishStatus.START_PUBLISH, PublishStatus.PUBLISH_SUCCESS), statuses)

        // The publisher's callbacks may come on its own thread; the panel shows them on the main one.
        val panelComponent = MobileLiveVideoControlFlowComponent.getInstance()!!
        // The texts are read before the thread runs, so the check after join proves the thread
        // itself changed nothing on screen.
        val shown = listOf(R.id.tv_net_work, R.id.publish_state).map { text(it) }
        // Started and joined at once, so all three callbacks have run off the main thread before
        // the next assertion.
        Thread {
            panelComponent.onNetworkStatus(3, 40)
            panelComponent.onStarted()
            panelComponent.onError(2, 5, "x")
        }.apply { start(); join() }
        assertEquals(shown, listOf(R.id.tv_net_work, R.id.publish_state).map { text(it) })
        idle()
        // After idle the posted updates show; the later onError overwrites the publish state that
        // onStarted set.
        assertEquals("丢包率:3, rtt:40", text(R.id.tv_net_work))
        assertEquals("publish state：fail! streamType:Video, code:5, message:x", text(R.id.publish_state))

        // Destroying the page removes the panel window and stops the publish, which adds
        // STOP_PUBLISH and then IDLE for the same listener.
        page.pause().stop().destroy()
        assertEquals(0, panelViews().size)
        assertEquals(listOf(PublishStatus.START_PUBLISH, PublishStatus.PUBLISH_SUCCESS,
            PublishStatus.STOP_PUBLISH, PublishStatus.IDLE), statuses)
    }

    @Test
    fun videoFilterProviderGivesThePublishersFilter() {
        // The provider is looked up through DartsApi; !! fails if none is registered, and
        // assertSame requires the very object the publisher holds.
        assertSame(publisher.videoFilter, DartsApi.getDartsNullable(VideoFilterProvider::class.java)!!.getVideoFilter())
    }
}
