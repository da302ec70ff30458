/*
 * Walks the preview page's start button through a successful start and every failure the start
 * path reports, checking button text and clickability, dialogs, toasts and the publisher. open
 * resets each shared fake the start reads: the sync answer, network, safe mode, start-living
 * result, channel and publisher. It then builds AnchorLiveActivity for channel 9, so each test
 * begins from a passing setup and breaks one thing at a time. hostDialog and toast read the newest
 * dialog or toast and clear it, so a later check cannot pass on a stale one.
 */
package com.yy.mobile.pluginstartlive.component

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.api.MeipaiHost
import com.yy.mobile.EventBus
import com.yy.mobile.http.RequestManager
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.pluginstartlive.viewmodel.PreviewViewModel
import com.yy.mobile.sdkwrapper.yylive.events.MultiKickOffNotifyEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.NetworkUtil
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.ServiceManager
import com.yymobile.host.HostDialogManager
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import protocol.server.nano.MeipaiVideoStartLive
import java.time.Duration
import android.support.v7.app.AlertDialog as HostAlertDialog

/** Start live from the preview page, and the reaction to each start error. */
@RunWith(RobolectricTestRunner::class)
class StartLiveTest {

    private lateinit var host: HostServices
    private lateinit var activity: AnchorLiveActivity
    private lateinit var button: TextView

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * syncCode is the answer to syncing the anchor's data; a non-zero value fails the start with
     * the server-busy toast.
     */
    private fun open(uid: Long, syncCode: Int = 0) {
        RequestManager.instance().setSyncAnswer(syncCode, "busy")
        host = HostStart.startHost(uid)
        getService(LiveManager::class.java)!!.stopLive(false) // a live left by an earlier test
        // Leaves any channel a previous test's live had joined.
        ServiceManager.getChannelLinkCore().leaveChannel()
        Publisher.getInstance().reset()
        NetworkUtil.setNetworkAvailable(true)
        MeipaiHost.getInstance().setAppSafeModel(false)
        // Result 0 makes the start-living request succeed unless a test sets otherwise.
        ServiceManager.getEntCore().setStartLivingResult(0, "")
        val intent = Intent().putExtra("channel_sid", 9L).putExtra("channel_ssid", 9L)
        activity = Robolectric.buildActivity(AnchorLiveActivity::class.java, intent).setup().get()
        idle()
        button = activity.findViewById(R.id.tv_startlive)!!
    }

    private fun tap() {
        (button.parent as View).performClick()
        // Drains the main looper so the whole start attempt runs before the assertions.
        idle()
    }

    /**
     * After any failed start, the button must show its idle text again and accept clicks.
     */
    private fun assertUsable() {
        assertEquals("开始直播", button.text.toString())
        assertTrue((button.parent as View).isClickable)
    }

    /** The latest dialog of the host's dialog manager: message and button texts; it is dismissed. */
    private fun hostDialog(confirm: Boolean = false): List<String> {
        // The last HostDialogFragment is the newest; its message and visible button labels are
        // returned in positive, negative order, for example ["帐号异常", "点击查看", "知道了"].
        val fragment = activity.supportFragmentManager.fragments.last { it is HostDialogManager.HostDialogFragment }
        val dialog = (fragment as HostDialogManager.HostDialogFragment).dialog as HostAlertDialog
        val texts = listOf(dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()) +
            listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)
                .mapNotNull { dialog.getButton(it).takeIf { b -> b.visibility == View.VISIBLE }?.text?.toString() }
        // The negative button is clicked by default, which closes without acting; confirm=true
        // clicks positive, which opens the host page in the server-error test.
        dialog.getButton(if (confirm) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        // The fragment is dismissed as well, so it no longer counts as the newest dialog.
        fragment.dismissAllowingStateLoss()
        idle()
        return texts
    }

    /**
     * The toasts are reset after reading, so a later toast check cannot pass on this one.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }

    @Test
    fun tapTakesTheAnchorLive() {
        open(5L)
        host.agreement.setAgreed(true)
        // Sets the approved cover for uid 5; with no cover chosen, the start request carries this
        // one.
        host.miCard.setCover(5L, "http://cover/5.jpg")
        PreviewViewModel.findViewModel(activity)!!.run { title.value = "晚安"; popularLabel.value = "唱歌" }
        idle()
        (button.parent as View).performClick()
        // Runs only the first task, to catch the button in its connecting state before the rest of
        // the start finishes.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals("直播链接中...", button.text.toString())
        assertFalse((button.parent as View).isClickable)

        idle()
        // The title, cover and label travel in StartLivingReq as title, photo and tag.
        val req = ServiceManager.getEntCore().lastRequest as MeipaiVideoStartLive.StartLivingReq
        assertEquals(listOf("晚安", "http://cover/5.jpg", "唱歌"), listOf(req.title, req.photo, req.tag))
        assertEquals(listOf("10301/0001", "10302/0001"), host.statistics.reports)
        assertTrue(ServiceManager.getChannelLinkCore().currentChannelInfo.topSid > 0)
        assertTrue(Publisher.getInstance().isPublishing)
        assertEquals(Scene.FormalLive, AnchorLiveViewModule.findViewModule(activity)!!.scene.value)
        // Once the live is formal, the second-mic video component sits in its slot.
        val slot = activity.findViewById<View>(R.id.fl_second_mic_video)
        assertTrue(activity.supportFragmentManager.fragments.any { it is SecondMicVideoComponent && it.view?.parent == slot })
        assertUsable()
        // saveCoverAndLabel has written the cover actually used back into the preview view model.
        assertEquals("http://cover/5.jpg", PreviewViewModel.findViewModel(activity)!!.cover.value)

        // test() replays the current count first, so the last value at this point is the count
        // when the second began.
        val duration = getService(LiveManager::class.java)!!.liveDurationSubject.test()
        val now = duration.values().last()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // one up a tick; the main-thread timer catches up on real time a slow machine lost
        val counted = duration.values()
        // Each new value is one more than the last: now 3 with 3 values counted gives 3, 4, 5, and
        // at least one tick must have passed.
        assertEquals((now until now + counted.size).toList(), counted)
        assertTrue(counted.size > 1)
    }

    @Test
    fun eachCheckBeforeTheStartHasItsReactionAndAgreeingStartsAgain() {
        // Sync answer 1 keeps the data sync failing until the safe-mode step, so the network and
        // login reactions are shown ahead of it.
        open(5L, syncCode = 1)
        NetworkUtil.setNetworkAvailable(false)
        tap()
        assertEquals("网络有问题，请检查", toast())
        assertUsable()

        NetworkUtil.setNetworkAvailable(true)
        LoginUtil.signOut()
        tap()
        // Signed out, the page asks the user to log in with a plain alert rather than the host's
        // dialog manager.
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        LoginUtil.signIn(5L)
        tap()
        assertEquals("服务器开小差了，点“开始直播”重试", toast())
        assertUsable()

        // Sync now succeeds, so the next check the tap reaches is safe mode.
        RequestManager.instance().setSyncAnswer(0, "success")
        MeipaiHost.getInstance().setAppSafeModel(true)
        tap()
        assertEquals(listOf("青少年模式下不允许开播", "我知道了"), hostDialog())
        assertUsable()

        MeipaiHost.getInstance().setAppSafeModel(false)
        tap()
        // With the agreement unsigned, the start stops at the agreement dialog; its positive
        // button signs it and starts the live with no further tap.
        assertFalse(Publisher.getInstance().isPublishing)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(host.agreement.isAgreed)
        assertTrue(Publisher.getInstance().isPublishing)
        assertEquals(Scene.FormalLive, AnchorLiveViewModule.findViewModule(activity)!!.scene.value)
    }

    @Test
    fun serverAndPublishErrorsHaveTheirReactions() {
        open(5L)
        host.agreement.setAgreed(true)
        val ent = ServiceManager.getEntCore()
        // Each server result code gets its own dialog text and buttons: 1001, 26003 and 11015 show
        // the server's reason, while 2 and any other code, such as 777, show fixed text.
        ent.setStartLivingResult(1001, "帐号异常")
        tap()
        assertEquals(listOf("帐号异常", "点击查看", "知道了"), hostDialog())
        ent.setStartLivingResult(26003, "未实名")
        tap()
        assertEquals(listOf("未实名", "去认证", "取消"), hostDialog(confirm = true))
        ent.setStartLivingResult(11015, "帐号被封")
        tap()
        assertEquals(listOf("帐号被封", "联系客服", "知道了"), hostDialog(confirm = true))
        // Confirming 去认证 and 联系客服 opened the verification and customer-service pages, in that
        // order.
        assertEquals(listOf(MeipaiHost.PAGE_VERIFIED, MeipaiHost.PAGE_CUSTOM_SERVICE), MeipaiHost.getInstance().openedPages)
        ent.setStartLivingResult(2, "在播")
        tap()
        assertEquals(listOf("异常断播 或 账号已在其他端开播 ", "我知道了"), hostDialog())
        ent.setStartLivingResult(777, "?")
        tap()
        assertEquals(listOf("开播失败", "我知道了"), hostDialog())
        assertUsable()

        ent.setStartLivingResult(0, "")
        // The server accepts but the first publish fails, which gives a network toast and leaves
        // nothing published.
        Publisher.getInstance().failNextPublish(3, "encoder")
        tap()
        assertEquals("当前网络状态不佳，请检查后重试", toast())
        assertFalse(Publisher.getInstance().isPublishing)
        assertUsable()

        // the host's channel server tells of the same account in the channel elsewhere while joining
        val before = ent.lastRequest
        (button.parent as View).performClick()
        // Runs tasks one at a time, at most 10, until the start request goes out, so the kick-off
        // arrives mid-start rather than after it.
        repeat(10) { if (ent.lastRequest === before) shadowOf(Looper.getMainLooper()).runOneTask() }
        // The kick-off carries 9, the channel the page is joining.
        EventBus.getDefault().post(MultiKickOffNotifyEvent(9L))
        idle()
        assertEquals(listOf("开播失败，您在其他端已进入频道", "我知道了"), hostDialog())
        assertFalse(Publisher.getInstance().isPublishing)
        assertUsable()
    }
}
