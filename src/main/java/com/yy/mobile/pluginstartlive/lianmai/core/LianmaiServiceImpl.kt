/*
 * Implements LianmaiService by handing invites to a lazily created TransLianmaiHelper and serving
 * the inviter and invitee controllers through ViewModelProviders with a private factory. That
 * factory shares one LineService and one ChannelInfoProviderImpl between both models and calls
 * init() on each before returning it. The provider then caches that initialized instance for the
 * activity. DartsRegister registers the class as the LianmaiService implementation.
 */
package com.yy.mobile.pluginstartlive.lianmai.core

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.LineService
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.ChannelInfoProviderImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineInviteeImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineInviterImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeController
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterController
import com.yy.mobile.pluginstartlive.lianmai.transfer.TransferParams
import com.yy.mobile.pluginstartlive.lianmai.transfer.TransLianmaiHelper
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yymobile.core.ServiceManager
import java.util.NoSuchElementException

@DartsRegister(dependent = LianmaiService::class)
class LianmaiServiceImpl : LianmaiService {
    /**
     * The helper is created on the first invite or cancel, and cancelInvite stops the same helper
     * that inviteToChannel started.
     */
    private val transLianMaiHelper: TransLianmaiHelper by lazy { TransLianmaiHelper() }

    override fun inviteToChannel(sid: Long, sub: Long, uid: Long) {
        // The app id is read from LiveKitAppidManager again on each invite.
        transLianMaiHelper.startTransLianmai(TransferParams(sid, LiveKitAppidManager.getLiveKitAppid(), sub, uid, -1))
    }

    override fun cancelInvite() {
        transLianMaiHelper.stopTransLianmai()
    }

    override fun createVideoLayout(activity: Activity): LianmaiVideoLayoutData {
        // Scale is 4:3, and marginTop is the status bar height plus the dimension truncated to an
        // int, so 24 plus 48.5 gives 72.
        return LianmaiVideoLayoutData(4f / 3, ImmersionBar.getStatusBarHeight(activity) + activity.resources.getDimension(R.dimen.lianmai_video_margin_top).toInt())
    }

    /**
     * This is created eagerly with the service, so its repo is fetched from ServiceManager at that
     * point.
     */
    private val viewModelFactory: LianmaiViewModelFactory = LianmaiViewModelFactory()

    override fun getInviterViewModel(context: FragmentActivity): InviterController {
        // If the activity already has a LineInviterImpl, the provider returns it, so create() and
        // init() run once per activity.
        return ViewModelProviders.of(context, viewModelFactory).get(LineInviterImpl::class.java)
    }

    override fun getInviteeViewModel(context: FragmentActivity): InviteeController {
        return ViewModelProviders.of(context, viewModelFactory).get(LineInviteeImpl::class.java)
    }

    // Builds the line view models and initializes them right after creation
    private class LianmaiViewModelFactory : ViewModelProvider.Factory {
        private val repo: LineService = ServiceManager.getCore(LineService::class.java)
        private val channel = ChannelInfoProviderImpl()

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == LineInviterImpl::class.java) {
                return LineInviterImpl(repo, channel).apply {
                    init()
                } as T
            } else if (modelClass == LineInviteeImpl::class.java) {
                return LineInviteeImpl(repo, channel).apply {
                    init()
                } as T
            } else {
                // Any other model class requested through this factory fails here instead of being
                // built by reflection.
                throw NoSuchElementException("No such model of class $modelClass")
            }
        }
    }
}
