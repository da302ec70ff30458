/*
 * Checks that PreviewRepository's popular-label request turns the server's hot tags into labels
 * numbered from 1 in the given order. With the network off, the returned holder never gets a
 * value.
 */
package com.yy.mobile.pluginstartlive.repository

import android.os.Looper
import com.teldafen.mobile.meipai.preview.data.PopularLabelEntity.PopularLabel
import com.yy.mobile.http.RequestManager
import com.yy.mobile.util.NetworkUtil
import com.yymobile.host.HostStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hot-tag list the host's preview screen asks for. */
@RunWith(RobolectricTestRunner::class)
class PreviewRepositoryTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun hotTagsOfTheServerArriveAsTheListAndNoValueWithoutNetwork() {
        HostStart.startHost(5L)
        // The two tags become PopularLabel(1, …) and PopularLabel(2, …): numbering starts at 1 and
        // follows the order given.
        RequestManager.instance().setHotTags("唱歌", "聊天")
        val labels = PreviewRepository.obtainInstance().requestPopularLabelList()!!
        idle()
        assertEquals(listOf(PopularLabel(1, "唱歌"), PopularLabel(2, "聊天")), labels.value)

        NetworkUtil.setNetworkAvailable(false)
        val none = PreviewRepository.obtainInstance().requestPopularLabelList()!!
        idle()
        assertNull(none.value)
    }
}
