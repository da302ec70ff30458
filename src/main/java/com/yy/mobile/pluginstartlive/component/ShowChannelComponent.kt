/*
 * Renders a panel with the current channel id, two inputs for a cross uid and channel id, and two
 * buttons that switch the live behaviour. The channel id text is first set by a
 * ChannelIdTextRunnable posted through YYTaskExecutor. After that, a ChannelIdObserver registered
 * on LiveManager's longState updates it, and onDestroyView removes that observer. The last valid
 * uid and sid are saved in preferences and filled back into the inputs the next time the view is
 * created. The PK button switches to CrossLianMai and sends an invite; the normal button switches
 * back and cancels the invite.
 */
package com.yy.mobile.pluginstartlive.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiService
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.ToastUtils
import com.yy.mobile.util.pref.PreferenceUtil
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yymobile.core.ServiceManager
import com.yymobile.core.media.LiveConfigType

class ShowChannelComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        private const val TAG = "StartLiveComponent"
        /**
         * Preference keys for the last uid and sid; a stored 0 is treated as no saved value.
         */
        private const val SP_UID_KEY = "SP_UID_KEY"
        private const val  SP_SID_KEY = "SP_SID_KEY"
    }
    private var rootView: View ?= null
    /**
     * Holds the exact observer instance added in onCreateView so onDestroyView can remove that
     * same one.
     */
    private var channelIdObserver: ChannelIdObserver? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

 }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(
            R.layout.fragment_show_channel, container, false
        )
        val currentChannelIdTV = rootView?.findViewById<TextView>(R.id.tv_cur_channel_id)
        val state = ServiceManager.getService(LiveManager::class.java).longState
        // The initial channel id text is posted to the main thread, and later state changes go to
        // ChannelIdObserver, which is removed with the view.
        YYTaskExecutor.bcrp(ChannelIdTextRunnable(state,currentChannelIdTV))
        val observer = ChannelIdObserver(state, currentChannelIdTV)
        state.addObserver(observer)
        channelIdObserver = observer
        // Zero is both the default and the meaning of nothing saved, so the inputs are only
        // prefilled after a valid PK request.
        var selUid = PreferenceUtil.getInstance().getLong(SP_UID_KEY, 0)
        var selSid = PreferenceUtil.getInstance().getLong(SP_SID_KEY, 0)
        if (selUid != 0L) {
            rootView?.findViewById<EditText>(R.id.et_cross_uid)?.setText("$selUid")
        }
        if (selSid != 0L) {
            rootView?.findViewById<EditText>(R.id.et_cross_sid)?.setText("$selSid")
        }

        //change to PK state
        rootView?.findViewById<TextView>(R.id.btn_change_to_pk)?.setOnClickListener {
            // The behaviour switches to CrossLianMai before the inputs are checked, so invalid
            // input still changes the state but sends no invite.
            activity?.let {
                it -> AnchorLiveViewModule.findViewModule(it)?.apply{
                    curBehave.value = LiveConfigType.CrossLianMai
                }
            }
            // toLongOrNull returns null for empty, non-numeric or out-of-range text, which becomes
            // 0; for example "abc" gives 0 and triggers the prompt below.
            selUid = rootView?.findViewById<EditText>(R.id.et_cross_uid)?.text?.toString()?.toLongOrNull() ?: 0
            selSid = rootView?.findViewById<EditText>(R.id.et_cross_sid)?.text?.toString()?.toLongOrNull() ?: 0
            if (selUid == 0L || selSid == 0L) {
                ToastUtils.showToast("请输入uid和频道号")
                return@setOnClickListener
            }
            // Values are only saved once both are non-zero, so a rejected attempt keeps the
            // previous saved pair.
            PreferenceUtil.getInstance().putLong(SP_UID_KEY, selUid)
            PreferenceUtil.getInstance().putLong(SP_SID_KEY, selSid)
            val service = ServiceManager.getService(LianmaiService::class.java)
            // The sid is passed as both the second and the third argument.
            service?.inviteToChannel(selUid, selSid, selSid)
        }
        //change to normal state
        rootView?.findViewById<TextView>(R.id.btn_change_to_normal)?.setOnClickListener { _ ->

            activity?.let {
                // Switches the behaviour back to Normal before cancelling the invite.
                it -> AnchorLiveViewModule.findViewModule(it)?.apply{
                curBehave.value = LiveConfigType.Normal
                }
            }

            ServiceManager.getService(LianmaiService::class.java).cancelInvite()
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observer with the view so it stops writing into a TextView that no longer
        // exists.
        ServiceManager.getService(LiveManager::class.java).longState.deleteObserver(channelIdObserver)
    }

    override fun onDestroy() {
        super.onDestroy()

    }




}
