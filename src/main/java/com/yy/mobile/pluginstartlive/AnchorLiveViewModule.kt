/*
 * A view model for an anchor's live session registers the live manager listener, two server
 * broadcast subscriptions and a LiveKit publish-state observer when it is created, and removes
 * them again in onCleared. A failed publish, a StopLivingRsp broadcast for the current activity,
 * an error on either broadcast stream, or the callback an exit interceptor receives all lead into
 * onLiveEnd. onLiveEnd stops the live and tries to capture a preview screenshot within one second.
 * The Rx subscriptions share one CompositeDisposable, and the LiveData fields pass scene,
 * behaviour, background, punishment and preview-click events to the UI.
 */
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.View

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.panel.PanelItem
import com.yy.mobile.pluginstartlive.media.camera.CameraHolder
import com.yy.mobile.pluginstartlive.startlivecore.ChannelInfoSource
import com.yy.mobile.pluginstartlive.startlivecore.LiveCallback
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.pluginstartlive.startlivecore.livekit.LiveKitPublisher
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.ui.BaseLiveViewModule
import com.yy.mobile.util.log.Logger
import com.yymobile.core.ServiceManager
import com.yymobile.core.media.LiveConfigType

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit

import protocol.server.nano.MeipaiVideoStartLive

class AnchorLiveViewModule : BaseLiveViewModule() {

    val TAG = "AnchorLiveViewModule"
    val scene by lazy { MutableLiveData<Scene>() }
    val curBehave by lazy { MutableLiveData<LiveConfigType>() }
    val backgroundView by lazy { MutableLiveData<View>() }
    val punishNotify by lazy { MutableLiveData<String>() }
    val previewClicked by lazy { MutableLiveData<Unit>() }
    /**
     * Holds the broadcast and screenshot subscriptions; clear() in onCleared disposes them but
     * leaves the container usable.
     */
    private var mCompositeDisposable = CompositeDisposable()
    /**
     * Kept as a field so onCleared can remove the same instance it added to
     * publishStateObservable.
     */
    private var mPublishObserver: Observer? = null
    /**
     * Stays null when no preview is available, the capture fails or it takes longer than one
     * second.
     */
    var screenShot: Bitmap? = null
    /**
     * Set only by a StopLivingRsp with a non-zero result; a later successful response does not
     * reset it.
     */
    var endLiveReason: String? = null
    var mExitInterceptors = mutableListOf<PanelItem>()

    init {
        // The listener is set to null again in onCleared, so it is tied to this view model's
        // lifetime.
        getService(LiveManager::class.java)?.setListener(ServiceManager.getService(LiveCallback::class.java) as LiveCallback)
        // 注册开播结束回调
        registerLiveEnd()
        registerPublishResult()
        registerLivePunish()
        LoginUtil.synchronizeUnionLoginState()
    }

    companion object {
        /**
         * Returns null for any context that is neither a Fragment nor a FragmentActivity;
         * otherwise ViewModelProviders gives the same instance for repeated calls on the same
         * owner.
         */
        fun findViewModule(context: Context): AnchorLiveViewModule? {
            val target: Any = context
            return when (target) {
                is Fragment -> {
                    ViewModelProviders.of(target).get(AnchorLiveViewModule::class.java)
                }
                is FragmentActivity -> {
                    ViewModelProviders.of(target).get(AnchorLiveViewModule::class.java)
                }
                else -> null
            }
        }
    }

    override fun onCleared() {
        // The publish observer holds a reference to this view model, so it must be removed here or
        // the publisher keeps it reachable after clearing.
        getService(LiveManager::class.java)?.setListener(null)
        //清理通道推流监听
        mPublishObserver?.let { observer ->
            Logger.info(TAG, "onCleared: remove observer:$observer")
            getService(LiveKitPublisher::class.java)?.let { livekit ->
                livekit.publishStateObservable.deleteObserver(observer)
            }
        }
        // 清理RX
        mCompositeDisposable.clear()
        getService(ChannelInfoSource::class.java)?.let { source ->
            source.leaveChannel()
        }
        super.onCleared()
    }

    /**
     * Broadcast paths pass false; the publish observer and exit interceptors use the default true.
     */
    fun onLiveEnd(leaveAuthChannel: Boolean = true) {
        Logger.info(TAG, "onLiveEnd: leaveAuthChannel:$leaveAuthChannel")
        val liveEnd = { bitmap: Bitmap? ->
            screenShot = bitmap
        }
        getService(LiveManager::class.java)?.stopLive(leaveAuthChannel)
        // If no bitmap arrives within one second, the timeout error path stores null, so
        // screenShot is always updated once the Single ends.
        mCompositeDisposable.add(getScreenShot()
                .timeout(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info(TAG, "getScreenShot: complete")
                    liveEnd.invoke(it)
                }, {
                    Logger.error(TAG, "getScreenShot error: ", it)
                    liveEnd.invoke(null)
                }))
    }

    private fun registerPublishResult() {
        // Reuses one observer across calls, and java.util.Observable does not add the same
        // observer twice.
        if (mPublishObserver == null) {
            mPublishObserver = object : Observer {
                override fun update(o: Observable?, arg: Any?) {
                    Logger.info(TAG, "registerPublishResult $arg")
                    // Only an explicit false ends the live; true or a non-Boolean argument is
                    // ignored.
                    if (arg is Boolean && !arg) {
                        onLiveEnd()
                    }
                }
            }
        }
        Logger.info(TAG, "registerPublishResult: add observer:$mPublishObserver")
        getService(LiveKitPublisher::class.java)?.let { livekit ->
            livekit.publishStateObservable.addObserver(mPublishObserver)
        }
    }

    private fun registerLiveEnd() {
        Logger.info(this, "registerLiveEnd")
        mCompositeDisposable.add(ServiceManager.getProtocolService().registerBroadcast(MeipaiVideoStartLive.StopLivingRsp::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.result != 0) {
                        endLiveReason = it.reason
                    }
                    Logger.info(TAG, "registerLiveEnd: result:${it.result}, reason:${it.reason}, actid:${it.actid}")
                    val actid = it.actid
                    val activityInfo = getService(LiveManager::class.java)?.anchorInfo
                    // Broadcasts for a different activity only update endLiveReason and do not end
                    // this live.
                    if (actid == activityInfo?.actid) {
                        onLiveEnd(false)
                    }
                }, {
                    Logger.error(TAG, "registerLiveEnd error: ", it)
                    onLiveEnd(false)
                }))
    }

    private fun registerLivePunish() {
        Logger.info(this, "registerLivePunish")
        mCompositeDisposable.add(ServiceManager.getProtocolService().registerBroadcast(MeipaiVideoStartLive.PopWinNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Set on the main thread via value, so observers see every message in order.
                    punishNotify.value = it.msg
                }, {
                    Logger.error(TAG, "registerLivePunish error: ", it)
                    onLiveEnd(false)
                }))
    }

    private fun getScreenShot(): Single<Bitmap> {
        return Single.create {
            // With no camera preview the Single never emits, so the timeout in onLiveEnd ends it
            // with screenShot set to null.
            CameraHolder.getCameraPreview()?.takeScreenShot(SingleBitmapCallback(it))
        }
    }

    fun onAnchorExit(fragmentManager: FragmentManager, context: Context) {
        // 按顺序询问拦截器，第一个处理了退出的拦截器结束遍历
        mExitInterceptors.sortedWith(PriorityComparator()).forEach {
            if (it.tryShow({ onLiveEnd() }, fragmentManager, context)) {
                return
            }
        }
    }

}
