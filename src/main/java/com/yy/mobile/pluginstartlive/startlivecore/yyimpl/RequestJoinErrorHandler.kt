/*
 * Handles a Throwable from the request-error event stream: it logs a warning and fails the emitter
 * with a JoinChannelError holding no CoreError, dropping the throwable.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.util.log.Logger

import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class RequestJoinErrorHandler<T>(private val emitter: FlowableEmitter<T>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.warn("YYChannelCoreImpl", "joinChannel exception: IChannelLinkClient_onRequestJoinChannelError_EventArgs")
        emitter.onError(YYChannelCoreImpl.JoinChannelError(null, null))
    }
}
