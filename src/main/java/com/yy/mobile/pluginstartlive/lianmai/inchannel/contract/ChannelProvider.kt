package com.yy.mobile.pluginstartlive.lianmai.inchannel.contract

import com.yymobile.core.channel.ChannelInfo

/**
 * channelInfo may be null; uid is the signed-in user.
 */
interface ChannelProvider {

    val uid: Long

    val channelInfo: ChannelInfo?
}
