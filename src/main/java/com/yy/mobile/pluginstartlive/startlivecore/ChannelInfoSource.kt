/*
 * Contract for joining a channel by top and sub sid as a ChannelInfo stream, and for leaving it.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import com.yymobile.core.channel.ChannelInfo
import io.reactivex.Flowable

interface ChannelInfoSource {

  fun joinChannel(topSid: Long, subSid: Long): Flowable<ChannelInfo>

  fun leaveChannel()
}
