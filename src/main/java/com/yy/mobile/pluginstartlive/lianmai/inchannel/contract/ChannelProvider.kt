package com.yy.mobile.pluginstartlive.lianmai.inchannel.contract

import com.yymobile.core.channel.ChannelInfo

/**
 * channelInfo may be null even when channelId is available.
 */
interface ChannelProvider {

    val channelId: Long

    val channelInfo: ChannelInfo?
}
