/*
 * Drives the audience line-preview component under Robolectric. The host is started as user 6 and
 * channel 40/40 is joined first, and then the component is added to a bare FragmentActivity, whose
 * lifecycle starts and stops the publish. After the start, after a stop and after a restart, the
 * test reads the state of the Publisher singleton, and it checks that losing the network raises a
 * toast both times.
 */
package com.yy.mobile.pluginstartlive.lianmai

import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.yy.mobile.pluginstartlive.lianmai.inchannel.ui.LinePreviewForAudienceComponent
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo
import com.yy.mobile.util.NetworkUtil
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.model.TransferInfo
import com.yymobile.core.ServiceManager
import com.yymobile.host.HostStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The audience's line preview: user 6 watching channel 40/40 goes on mic. */
@RunWith(RobolectricTestRunner::class)
class LinePreviewForAudienceTest {

    /**
     * Runs every task queued on the paused main looper; the join, the component's start and the
     * network callbacks only take effect once this has run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startPublishesOnMicOneWithBuzInfo2011StopStopsAndLosingTheNetworkToastsAlsoAfterARestart() {
        HostStart.startHost(6L)
        val publisher = Publisher.getInstance()
        publisher.reset()
        ServiceManager.getChannelCore().joinChannel(40L, 40L, "", null)
        idle()
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        page.get().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, LinePreviewForAudienceComponent()).commitNow()
        idle()
        assertTrue(publisher.isPublishing)
        assertEquals(BuzInfo(2011), publisher.buzInfo)
        // The only entry expected carries the user 6 and channel 40/40 from the setup; a second
        // entry or another uid fails the comparison of the whole list.
        assertEquals(listOf(TransferInfo(6L, 40L, 40L, 1L, 0)), publisher.transferInfos)
        assertEquals(LiveParamManager.normalLiveParam!!.videoParams, publisher.videoParams)

        NetworkUtil.setNetworkAvailable(false)
        idle()
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())

        // Stopping the page has to withdraw the publish and clear both BuzInfo, back to 0, and the
        // transfer list.
        page.pause().stop()
        idle()
        assertFalse(publisher.isPublishing)
        assertEquals(BuzInfo(0), publisher.buzInfo)
        assertEquals(emptyList<TransferInfo>(), publisher.transferInfos)

        // started again, it publishes again and still toasts a lost network
        page.restart()
        idle()
        assertTrue(publisher.isPublishing)
        NetworkUtil.setNetworkAvailable(true)
        // The toast is reset between switching the network back on and off again, so the last
        // assertion can only pass on a toast raised after the restart, not on the one left over
        // from before the stop.
        ShadowToast.reset()
        NetworkUtil.setNetworkAvailable(false)
        idle()
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())
    }
}
