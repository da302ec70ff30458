package com.yy.mobile.pluginstartlive.component

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.pluginstartlive.startlivecore.ServiceLocator
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.ServiceManager
import com.yymobile.host.HostServices
import com.yymobile.host.HostStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import protocol.server.nano.MeipaiVideoStartLive
import java.util.concurrent.TimeUnit

/** J4 start live, J5 its error reactions. */
@RunWith(RobolectricTestRunner::class)
class StartLiveTest {

    private lateinit var host: HostServices
    private lateinit var activity: AnchorLiveActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(uid: Long) {
        host = HostStart.startHost(uid)
        Publisher.getInstance().reset()
        val intent = Intent().putExtra("channel_sid", 9L).putExtra("channel_ssid", 9L)
        activity = Robolectric.buildActivity(AnchorLiveActivity::class.java, intent).setup().get()
        idle()
    }

    private val button get() = activity.findViewById<TextView>(R.id.tv_startlive)
    private fun tap() { (button.parent as View).performClick(); }

    @Test
    fun tapTakesTheAnchorLive() {
        open(5L)
        host.agreement.setAgreed(true)
        tap()
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals("直播链接中...", button.text.toString())
        assertFalse((button.parent as View).isClickable)
        for (i in 0 until 20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        val req = ServiceManager.getEntCore().lastRequest
        println("REQ $req")
        println("reports ${host.statistics.reports}")
        val vm = AnchorLiveViewModule.findViewModule(activity)!!
        println("scene ${vm.scene.value} publishing ${Publisher.getInstance().isPublishing}")
        println("button ${button.text}")
        val lm = ServiceLocator.getService(LiveManager::class.java)!!
        println("dur ${lm.liveStatusSubject.value}")
        println("toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
    }
}
