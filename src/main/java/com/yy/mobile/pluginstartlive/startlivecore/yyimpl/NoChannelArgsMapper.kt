/*
 * Turns a no-channel join event into a stream failure: accept ends the Flowable emitter with a
 * JoinChannelError whose CoreError copies the event's error code and message.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.plugin.main.events.RequestJoinChannelNoChannelEventArgs
import com.yymobile.core.CoreError

import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class NoChannelArgsMapper<T>(private val emitter: FlowableEmitter<T>) : Consumer<RequestJoinChannelNoChannelEventArgs> {
    override fun accept(args: RequestJoinChannelNoChannelEventArgs) {
        emitter.onError(YYChannelCoreImpl.JoinChannelError(null, CoreError(args.getErrorCode(), args.getErrorMessage())))
    }
}
