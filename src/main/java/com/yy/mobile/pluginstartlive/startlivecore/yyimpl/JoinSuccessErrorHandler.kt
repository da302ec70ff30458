/*
 * Handles a Throwable raised while watching for join success: it logs a warning, then fails the
 * emitter with a JoinChannelError holding no CoreError, and the throwable itself is dropped.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.util.log.Logger

import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class JoinSuccessErrorHandler<T>(private val emitter: FlowableEmitter<T>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.warn("YYChannelCoreImpl", "joinChannel exception: IChannelLinkClient_onJoinChannelSuccess_EventArgs")
        emitter.onError(YYChannelCoreImpl.JoinChannelError(null, null))
    }
}
