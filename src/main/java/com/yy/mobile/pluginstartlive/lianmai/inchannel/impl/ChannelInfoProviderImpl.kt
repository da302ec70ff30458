/*
 * Exposes the current channel's info from the channel core and the logged-in user's uid through
 * the ChannelProvider contract, reading both fresh on each access.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.ChannelProvider
import com.yymobile.core.ServiceManager
import com.yymobile.core.channel.ChannelInfo

class ChannelInfoProviderImpl : ChannelProvider {

    private val core = ServiceManager.getChannelCore()

    override val channelInfo: ChannelInfo?
        get() = core.currentChannelInfo

    override val uid: Long
        get() = LoginUtil.getUid()
}
