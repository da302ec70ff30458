package com.yy.mobile.pluginstartlive.lianmai

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.media.LiveConfigType
import com.yymobile.host.HostServices
import com.yymobile.host.HostStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LianMaiPageTest {

    private lateinit var host: HostServices
    private lateinit var activity: AnchorLiveActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun goLive() {
        host = HostStart.startHost(5L)
        Publisher.getInstance().reset()
        host.agreement.setAgreed(true)
        val intent = Intent().putExtra("channel_sid", 9L).putExtra("channel_ssid", 9L)
        activity = Robolectric.buildActivity(AnchorLiveActivity::class.java, intent).setup().get()
        idle()
        (activity.findViewById<TextView>(R.id.tv_startlive).parent as View).performClick()
        for (i in 0 until 20) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun probe() {
        goLive()
        val vm = AnchorLiveViewModule.findViewModule(activity)!!
        println("scene ${vm.scene.value} publishing ${Publisher.getInstance().isPublishing} transfers ${Publisher.getInstance().transferInfos}")
        print(activity.window.decorView, 0)
        vm.curBehave.value = LiveConfigType.CrossLianMai
        idle()
        val p = activity.findViewById<View>(R.id.videoPreviewLayout).layoutParams as FrameLayout.LayoutParams
        println("pk ${p.width} ${p.height} ${p.topMargin} screen ${activity.resources.displayMetrics.widthPixels}")
        print(activity.window.decorView, 0)
        vm.curBehave.value = LiveConfigType.Normal
        idle()
        println("normal ${p.width} ${p.height} ${p.topMargin}")
        print(activity.window.decorView, 0)
    }

    private fun print(v: View, d: Int) {
        println("  ".repeat(d) + v.javaClass.simpleName + " " + (if (v.id > 0x7f000000) v.resources.getResourceEntryName(v.id) else "") + " " + v.background)
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i), d + 1)
    }
}
