/*
 * Puts AnchorLiveActivity live for uid 5 in channel 9/9 and checks what switching the view
 * module's curBehave between CrossLianMai and Normal does to the page and the publisher. goLive
 * accepts the host agreement, clicks start and steps the looper until the scene reaches
 * FormalLive, since every later step needs a live publisher. The first test measures the preview
 * and second-mic views. The second drives ShowChannelComponent's uid and channel fields and checks
 * that PK adds a transfer, sets BuzInfo and mic1 video params, and that Normal restores them.
 */
package com.yy.mobile.pluginstartlive.lianmai

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.model.TransferInfo
import com.yymobile.core.media.LiveConfigType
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Behave switch and cross-channel PK, on the anchor page after it went live. */
@RunWith(RobolectricTestRunner::class)
class LianMaiPageTest {

    private lateinit var activity: AnchorLiveActivity
    /**
     * A getter, so each read looks the module up on the current activity.
     */
    private val module get() = AnchorLiveViewModule.findViewModule(activity)!!
    private val publisher get() = Publisher.getInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun goLive() {
        val host = HostStart.startHost(5L)
        publisher.reset()
        // Set before the page is built; goLive clicks start without handling any agreement prompt.
        host.agreement.setAgreed(true)
        val intent = Intent().putExtra("channel_sid", 9L).putExtra("channel_ssid", 9L)
        activity = Robolectric.buildActivity(AnchorLiveActivity::class.java, intent).setup().get()
        idle()
        (activity.findViewById<TextView>(R.id.tv_startlive).parent as View).performClick()
        // Twenty 100 ms steps give the start sequence two seconds of looper time to reach
        // FormalLive.
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(Scene.FormalLive, module.scene.value)
    }

    @Test
    fun crossLianMaiHalvesThePreviewAndShowsTheSecondMicOnBlackNormalUndoesIt() {
        goLive()
        val preview = activity.findViewById<View>(R.id.videoPreviewLayout)
        val secondMic = activity.findViewById<ViewGroup>(R.id.fl_second_mic_video).getChildAt(0) as ViewGroup
        val width = activity.resources.displayMetrics.widthPixels

        // Setting the value directly does what the PK button would; idle() lets the observers
        // relayout.
        module.curBehave.value = LiveConfigType.CrossLianMai
        idle()
        val params = preview.layoutParams as FrameLayout.LayoutParams
        // On a 320-pixel screen the preview becomes 160 wide and 320 / (4/3) = 240 high, placed
        // below the status bar plus lianmai_video_margin_top.
        assertEquals(width / 2, params.width)
        assertEquals((width / (4f / 3)).toInt(), params.height)
        assertEquals(ImmersionBar.getStatusBarHeight(activity) +
                activity.resources.getDimension(R.dimen.lianmai_video_margin_top).toInt(), params.topMargin)
        // The second-mic container holds a black background first and the AudienceVideoView
        // second.
        val background = secondMic.getChildAt(0)
        assertEquals(Color.BLACK, (background.background as ColorDrawable).color)
        val video = secondMic.getChildAt(1) as AudienceVideoView
        // The second mic plays muted with video on, scaled to fill, without controls, at the same
        // half width as the preview.
        assertTrue(video.isPlaying && video.isVideoEnable && video.isMuted && video.isScaleToFill)
        assertFalse(video.isControlsVisible)
        assertEquals(width / 2, video.layoutParams.width)

        module.curBehave.value = LiveConfigType.CrossLianMai // the PK button pressed again
        idle()
        // Normal restores match-parent size and a zero top margin, empties the second-mic
        // container and stops its player, even after CrossLianMai was set twice.
        module.curBehave.value = LiveConfigType.Normal
        idle()
        val normal = preview.layoutParams
        assertEquals(listOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0),
                listOf(normal.width, normal.height, (normal as FrameLayout.LayoutParams).topMargin))
        assertEquals(0, secondMic.childCount)
        assertFalse(video.isPlaying)
    }

    private fun addShowChannel(): View {
        val component = ShowChannelComponent()
        // commitNow attaches the component synchronously, so its view exists on return.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component).commitNow()
        return component.view!!
    }

    private fun View.field(id: Int) = findViewById<EditText>(id)

    @Test
    fun pkRelaysThePublisherToTheEnteredChannelAndNormalStopsIt() {
        goLive()
        val longState = getService(LiveManager::class.java)!!.longState
        val sid = longState.topSid
        // Counted before any component attaches, so the end of the test can check removal gives
        // back its observers.
        val observers = longState.countObservers()
        val own = publisher.transferInfos
        // Before PK the publisher holds one transfer to its own channel.
        assertEquals(listOf(TransferInfo(5L, sid, sid, 0L, 0)), own)
        val view = addShowChannel()
        val channelText = view.findViewById<TextView>(R.id.tv_cur_channel_id)
        Thread.sleep(100) // set on the main thread only
        // Still empty before idle(): the channel number only arrives through the main looper, as
        // the label followed by the sid.
        assertEquals("", channelText.text.toString())
        idle()
        assertEquals("频道号:$sid", channelText.text.toString())

        // With only the uid filled, PK is refused with a toast and the publisher is untouched:
        // same transfers and BuzInfo(0).
        view.field(R.id.et_cross_uid).setText("1001")
        view.findViewById<View>(R.id.btn_change_to_pk).performClick()
        idle()
        assertEquals("请输入uid和频道号", ShadowToast.getTextOfLatestToast())
        assertEquals(own, publisher.transferInfos)
        assertEquals(BuzInfo(0), publisher.buzInfo)

        // With both fields filled, PK appends TransferInfo(1001, 2002, 2002, 1L, 0) after the own
        // transfer, sets BuzInfo(2087), switches to mic1 video params and sets curBehave to
        // CrossLianMai.
        view.field(R.id.et_cross_sid).setText("2002")
        view.findViewById<View>(R.id.btn_change_to_pk).performClick()
        idle()
        assertEquals(own + TransferInfo(1001L, 2002L, 2002L, 1L, 0), publisher.transferInfos)
        assertEquals(BuzInfo(2087), publisher.buzInfo)
        assertEquals(LiveParamManager.mic1LiveParam!!.videoParams, publisher.videoParams)
        assertEquals(LiveConfigType.CrossLianMai, module.curBehave.value)

        // A new component shows the last entered uid and channel again, so the values outlive the
        // view.
        val again = addShowChannel()
        assertEquals("1001", again.field(R.id.et_cross_uid).text.toString())
        assertEquals("2002", again.field(R.id.et_cross_sid).text.toString())

        // Normal drops the PK transfer, resets BuzInfo to 0 and brings back the normal video
        // params and curBehave.
        again.findViewById<View>(R.id.btn_change_to_normal).performClick()
        idle()
        assertEquals(own, publisher.transferInfos)
        assertEquals(BuzInfo(0), publisher.buzInfo)
        assertEquals(LiveParamManager.normalLiveParam!!.videoParams, publisher.videoParams)
        assertEquals(LiveConfigType.Normal, module.curBehave.value)

        // Removing every attached component must unregister what they added to longState, leaving
        // the count as before.
        val transaction = activity.supportFragmentManager.beginTransaction()
        activity.supportFragmentManager.fragments.filterIsInstance<ShowChannelComponent>().forEach { transaction.remove(it) }
        transaction.commitNow()
        assertEquals(observers, longState.countObservers())
    }
}
