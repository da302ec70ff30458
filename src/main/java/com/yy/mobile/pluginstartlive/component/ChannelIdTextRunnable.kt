/*
 * Runnable that sets the TextView, when non-null, to the channel-number label read from
 * channelInfo.topSid at run time.
 */
package com.yy.mobile.pluginstartlive.component

import android.widget.TextView

import com.yy.mobile.pluginstartlive.startlivecore.LongState

internal class ChannelIdTextRunnable(private val channelInfo: LongState, private val textView: TextView?) : Runnable {

    override fun run() {
        textView?.let { it.text = "频道号:${channelInfo.topSid}" }
    }
}
