/*
 * Sends OpPrepareLive requests for channel 9 with the default location through the prepare service
 * and records which callback fires and with what text. Result 0 reaches onSuccess with the
 * channel; codes 1 to 8 map to a Failure value with a fixed message, and any other code, 200 and
 * 99 included, falls back to Unknown. A non-empty server message replaces the fixed text while the
 * Failure value still follows the code.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.os.Looper
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.OpPrepareLive
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.OpPrepareLive.Failure
import com.yy.yylivekit.model.ChannelInfo2
import com.yy.yylivekit.model.qbb
import com.yy.yylivekit.services.Service
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The prepare-live rules the demo page rests on: the result-code table and the message_anchor override. */
@RunWith(RobolectricTestRunner::class)
class OpPrepareLiveTest {

    private val server = Service.bgrx()

    @Before
    fun setUp() = server.reset()

    /** Sends one prepare request for channel 9 and gives what the callback heard. */
    private fun prepare(): String {
        // Starts empty, so a request whose callback never ran compares as an empty string.
        var heard = ""
        server.bgsa(OpPrepareLive(2, qbb(9L, 9L), LocationHelper.getDefaultLocation(), object : OpPrepareLive.Callback {
            override fun onSuccess(channelInfo: ChannelInfo2) {
                heard = "ok ${channelInfo.topSid}/${channelInfo.subSid}"
            }

            override fun onChannelList(channelList: List<Long>) {
                heard = "list $channelList"
            }

            override fun onFailure(reason: Failure, message: String) {
                heard = "$reason $message"
            }
        }))
        // The callback runs on the main looper, so the result is read only after draining it.
        shadowOf(Looper.getMainLooper()).idle()
        return heard
    }

    @Test
    fun resultCodesMapToFailureAndText() {
        // After reset the service answers success, echoing channel 9/9.
        assertEquals("ok 9/9", prepare())
        val table = mapOf(
            1 to "Unknown 发生了未知错误",
            2 to "PhoneNumberNotBounded 请先绑定手机号",
            3 to "LiveForbidden 禁止开播",
            4 to "CouldNotAcquireLiveChannel 开播频道处理失败",
            5 to "VideoForbidden 视频开播被禁止",
            6 to "TitleForbidden 标题包含违规内容",
            7 to "AuditRequired 实名认证后才可以开播",
            8 to "Auditing 实名认证审核中",
            200 to "Unknown 发生了未知错误",
            99 to "Unknown 发生了未知错误")
        // A set result stays in effect until changed, so each entry sets its code before sending;
        // the "code" message names the entry that failed.
        table.forEach { (code, expected) ->
            server.setPrepareResult(code, null)
            assertEquals("code $code", expected, prepare())
        }
    }

    @Test
    fun serverMessageAnchorWinsUnlessEmpty() {
        server.setPrepareResult(3, "今日开播次数已用完")
        assertEquals("LiveForbidden 今日开播次数已用完", prepare())
        // An empty message counts as absent, so code 8 keeps its fixed text.
        server.setPrepareResult(8, "")
        assertEquals("Auditing 实名认证审核中", prepare())
    }
}
