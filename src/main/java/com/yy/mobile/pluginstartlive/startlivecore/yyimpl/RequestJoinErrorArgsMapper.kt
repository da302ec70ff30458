/*
 * Turns a join-channel request error event into a stream failure, ending the emitter with a
 * JoinChannelError whose CoreError copies the event's error code and message.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.plugin.main.events.RequestJoinChannelErrorEventArgs
import com.yymobile.core.CoreError

import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class RequestJoinErrorArgsMapper<T>(private val emitter: FlowableEmitter<T>) : Consumer<RequestJoinChannelErrorEventArgs> {
    override fun accept(args: RequestJoinChannelErrorEventArgs) {
        emitter.onError(YYChannelCoreImpl.JoinChannelError(null, CoreError(args.getErrorCode(), args.getErrorMessage())))
    }
}
