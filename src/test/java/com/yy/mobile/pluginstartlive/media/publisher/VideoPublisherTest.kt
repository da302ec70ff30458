/*
 * Checks the publisher rules on a live page opened for channel 9. startPublish refuses before a
 * channel join and succeeds only once after it. Status listeners hear each change once, even while
 * one of them removes itself during dispatch. Repeated errors give a single failure status, and a
 * null quality leaves the publisher's quality untouched.
 */
package com.yy.mobile.pluginstartlive.media.publisher

import android.content.Intent
import android.os.Looper
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.pluginstartlive.media.callback.PublishStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PublishStatus
import com.yy.yylivekit.anchor.Publisher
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

/** The publisher rules the live jobs rest on: publish only once joined, status dispatch, quality switch. */
@RunWith(RobolectricTestRunner::class)
class VideoPublisherTest {

    @Test
    fun publishesOnlyWhenJoinedSendsEachStatusChangeOnceOnASnapshotAndSkipsANullQuality() {
        HostStart.startHost(5L)
        Publisher.getInstance().reset()
        // Only channel_sid is passed; the publisher is then taken from VideoPublishHolder, and !!
        // fails the test if the page created none.
        Robolectric.buildActivity(AnchorLiveActivity::class.java, Intent().putExtra("channel_sid", 9L)).setup()
        val publisher = VideoPublishHolder.getVideoPublisher()!!
        val seen = mutableListOf<PublishStatus>()
        val once = mutableListOf<PublishStatus>()
        // removes itself while the status is being dispatched; the other listener still hears it
        publisher.addPublishStatusListener(object : PublishStatusListener {
            override fun onPublishStatus(publishStatus: PublishStatus) {
                once.add(publishStatus)
                publisher.removePublishStatusListener(this)
            }
        })
        publisher.addPublishStatusListener(object : PublishStatusListener {
            override fun onPublishStatus(publishStatus: PublishStatus) {
                seen.add(publishStatus)
            }
        })

        // Before any join, startPublish returns false and emits no status.
        assertFalse(publisher.startPublish())
        assertTrue(seen.isEmpty())

        ServiceManager.getChannelLinkCore().joinChannel(9L, 9L, "", null)
        shadowOf(Looper.getMainLooper()).idle()
        // After the join, the first call returns true and the one right after it returns false.
        assertTrue(publisher.startPublish())
        assertFalse(publisher.startPublish())
        shadowOf(Looper.getMainLooper()).idle()
        // Statuses arrive only after idle; once holds only the first status because its listener
        // removed itself while handling it.
        assertEquals(listOf(PublishStatus.START_PUBLISH, PublishStatus.PUBLISH_SUCCESS), seen)
        assertEquals(listOf(PublishStatus.START_PUBLISH), once)

        Publisher.getInstance().raisePublishError(3, "broken")
        // Two errors with the same code yield one PUBLISH_FAILED: seen grows from 2 entries to 3,
        // not 4.
        Publisher.getInstance().raisePublishError(3, "broken again")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PublishStatus.PUBLISH_FAILED, seen.last())
        assertEquals(3, seen.size)

        // A null quality switches nothing, even when forced.
        val quality = Publisher.getInstance().videoQuality
        publisher.switchQuality(null, true)
        assertEquals(quality, Publisher.getInstance().videoQuality)
    }
}
