/*
 * On each Observable notification, ignores the observable and argument and hands
 * YYTaskExecutor.bcrp a Runnable that sets the TextView, when present, to the channel-number label
 * from channelInfo.topSid.
 */
package com.yy.mobile.pluginstartlive.component

import android.widget.TextView

import com.yy.mobile.pluginstartlive.startlivecore.LongState
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

import java.util.Observable
import java.util.Observer

internal class ChannelIdObserver(private val channelInfo: LongState, private val textView: TextView?) : Observer {

    override fun update(observable: Observable?, arg: Any?) {
        YYTaskExecutor.bcrp(Runnable {
            textView?.let { it.text = "频道号:${channelInfo.topSid}" }
        })
    }
}
