/*
 * Publishes video through the live kit while the presenter is started, and shows a toast when the
 * network becomes unavailable. onStart tags the publisher with a control message and starts the
 * kit's publish stream, keeping its subscription in disposables. onStop disposes that
 * subscription, clears the tag and stops publishing, so each start is paired with a stop. The
 * connectivity watch lives longer, from onCreate to onDestroy.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter

import android.os.Bundle
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.ConnectivityChangeEvent
import com.yy.mobile.pluginstartlive.lianmai.inchannel.ui.LinePreviewForAudienceComponent
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.pluginstartlive.startlivecore.livekit.LiveKitPublisher
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ControlMessage
import com.yy.mobile.ui.utils.ToastUtils
import com.yy.mobile.util.log.Logger
import com.yymobile.core.utils.IConnectivityCore
import io.reactivex.disposables.CompositeDisposable

class LinePreviewForAudiencePresenter : MvpPresenter<LinePreviewForAudienceComponent>() {

    /**
     * Holds the subscriptions that live between onStart and onStop, here only the publish one.
     */
    private val disposables = CompositeDisposable()
    // The connectivity subscription of onCreate, kept until onDestroy.
    private val connectivity = CompositeDisposable()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Registered once and disposed only in onDestroy, so the toast can still appear while the
        // presenter is stopped.
        connectivity.add(
            RxBus.getDefault().register(ConnectivityChangeEvent::class.java)
                .subscribe({
                    Logger.info(TAG,"onConnectivityChange: from = ${it.fromState} to = ${it.toState}")
                    // Only a change into NetworkUnavailable shows the toast; every other change is
                    // just logged.
                    if (it.toState == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                        ToastUtils.showToast("网络异常")
                    }
                }, {
                    // An error ends this subscription, so later connectivity changes go unobserved
                    // for the rest of this presenter's life.
                    Logger.error(TAG, "IConnectivityClient_onConnectivityChange_EventArgs error = $it")
                })
        )
    }

    override fun onStart() {
        super.onStart()
        get()?.updateMicNo()

        // Runs on every onStart, before the publish call below.
        LiveParamManager.prepare()

        val publisher = VideoPublishHolder.getVideoPublisher()
        val kit = getService(LiveKitPublisher::class.java)
        // Publishing starts only when both the publisher and the kit service are present;
        // otherwise nothing is published.
        if (publisher != null && kit != null) {
            publisher.setBuzInfo(ControlMessage(2011))
            // Success and failure are only logged, with no retry.
            disposables.add(
                kit.startPublish().subscribe(
                    { Logger.info(TAG, "publish success") },
                    { Logger.error(TAG, "publish observe error = $it") })
            )
        }
    }

    override fun onStop() {
        // This disposes the publish subscription of onStart. The composite stays usable for later
        // adds.
        disposables.clear()
        val publisher = VideoPublishHolder.getVideoPublisher()
        val kit = getService(LiveKitPublisher::class.java)
        // Same both-present check as onStart; if either is missing here, the tag and publishing
        // are left as they are.
        if (publisher != null && kit != null) {
            publisher.setBuzInfo(null)
            kit.stopPublish()
        }
        // super.onStop runs last, after publishing has been stopped.
        super.onStop()
    }

    override fun onDestroy() {
        // After dispose, any later add to this composite disposes its argument at once.
        connectivity.dispose()
        super.onDestroy()
    }

    companion object {
        const val TAG = "LinePreviewForAudiencePresenter"
    }
}
