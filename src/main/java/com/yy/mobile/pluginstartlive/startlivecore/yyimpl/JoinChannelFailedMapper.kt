/*
 * Turns a join-channel-failed event into a stream failure: accept ends the given Flowable emitter
 * with a JoinChannelError whose CoreError carries the event's code and message.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.plugin.main.events.JoinChannelFailedEventArgs
import com.yymobile.core.CoreError

import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class JoinChannelFailedMapper<T>(private val emitter: FlowableEmitter<T>) : Consumer<JoinChannelFailedEventArgs> {
    override fun accept(args: JoinChannelFailedEventArgs) {
        emitter.onError(YYChannelCoreImpl.JoinChannelError(null, CoreError(args.getErrorCode(), args.getErrorMessage())))
    }
}
