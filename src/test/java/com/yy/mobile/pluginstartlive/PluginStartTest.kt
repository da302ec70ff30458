/*
 * Checks the plug-in from the outside: what initialize registers, when the start action opens
 * AnchorLiveActivity, and how the preview scene looks and behaves through the activity's life.
 * Each test begins with HostStart.startHost using uid 1, 0 or 5, so the signed-in user is fixed
 * before anything opens. The preview test also checks the camera and the actions sent through
 * Small at open, stop and destroy.
 */
package com.yy.mobile.pluginstartlive

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.android.small.Small
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiService
import com.yy.mobile.pluginstartlive.media.filter.VideoFilterProvider
import com.yy.mobile.pluginstartlive.startlivecore.ChannelInfoSource
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.pluginstartlive.startlivecore.auth.AuthService
import com.yy.mobile.pluginstartlive.startlivecore.livekit.LiveKitPublisher
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.yylivekit.anchor.YLKCamera
import com.yymobile.core.mobilelive.MeipaiMobileLiveCore
import com.yymobile.host.HostStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Plug-in start, opening the start-live page and the preview scene (with the room processor). */
@RunWith(RobolectricTestRunner::class)
class PluginStartTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun initializeRegistersTheSevenServicesAndMainEntryWithoutActionDoesNothing() {
        HostStart.startHost(1L)
        // All seven services must be registered after startHost, and the assertion message names
        // the class that is missing.
        listOf(LiveManager::class.java, ChannelInfoSource::class.java, AuthService::class.java,
            MeipaiMobileLiveCore::class.java, LiveKitPublisher::class.java, LianmaiService::class.java,
            VideoFilterProvider::class.java).forEach { assertNotNull(it.name, DartsApi.getDartsNullable(it)) }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // mainEntry with an empty intent and no action starts no activity.
        PluginEntryPoint.INSTANCE.mainEntry(Intent(), host, null)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun startActionOpensThePageOnlyForASignedInUser() {
        // With uid 0 nobody is signed in, so the action shows an alert instead of opening the
        // page.
        HostStart.startHost(0L)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MP2YYStartLiveActionImpl().gotoStartLiveActivity(host, 77L)
        assertNull(shadowOf(host).nextStartedActivity)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        // Signing in alone is enough: the same call now opens the page with 77 as both channel
        // ids.
        LoginUtil.signIn(5L)
        MP2YYStartLiveActionImpl().gotoStartLiveActivity(host, 77L)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AnchorLiveActivity::class.java.name, intent.component!!.className)
        assertEquals(77L, intent.getLongExtra("channel_sid", -1))
        assertEquals(77L, intent.getLongExtra("channel_ssid", -1))

        // Without a sid, channel_sid is present and 0; the default of -1 would show only if the
        // extra were missing.
        MP2YYStartLiveActionImpl().gotoStartLiveActivity(host)
        assertEquals(0L, shadowOf(host).nextStartedActivity.getLongExtra("channel_sid", -1))
    }

    @Test
    fun previewScenePlacesStartLiveInTheTemplateAndStartsTheCamera() {
        HostStart.startHost(5L)
        val intent = Intent().putExtra("channel_sid", 9L).putExtra("channel_ssid", 9L)
        val controller = Robolectric.buildActivity(AnchorLiveActivity::class.java, intent).setup()
        idle()
        val activity = controller.get()
        val text = activity.findViewById<TextView>(R.id.tv_startlive)
        assertEquals("开始直播", text.text.toString())
        // Being inside both fl_start_live and mobile_live_template shows the preview template
        // placed the start-live component.
        assertTrue(isInside(text, R.id.fl_start_live) && isInside(text, R.id.mobile_live_template))
        assertTrue(YLKCamera.getInstance().isPreviewing)
        // The start action is sent when the page opens, and the destroy action must be the last
        // one sent on destroy.
        assertTrue(Small.getSentActions().contains("START_MEIPAI_ANCHOR_ACTION"))
        assertEquals(Scene.Preview, AnchorRoomProcessor.instance.currentScene)

        // Back on the preview page finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // The camera preview stops on stop, before destroy runs.
        controller.pause().stop()
        assertTrue(!YLKCamera.getInstance().isPreviewing)
        controller.destroy()
        assertEquals("DESTROY_MEIPAI_ANCHOR_ACTION", Small.getSentActions().last())
    }

    /**
     * Walks up until a parent is not a ViewGroup, such as the view root, so an ancestor at any
     * depth counts.
     */
    private fun isInside(view: View, id: Int): Boolean {
        var parent = view.parent
        while (parent is ViewGroup) {
            if (parent.id == id) return true
            parent = parent.parent
        }
        return false
    }
}
