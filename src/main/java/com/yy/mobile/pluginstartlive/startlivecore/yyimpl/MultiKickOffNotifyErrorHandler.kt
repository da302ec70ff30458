/*
 * Handles a Throwable from the kick-off notify event stream by logging a warning and failing the
 * emitter with a detail-free JoinChannelError; the throwable is not kept.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.util.log.Logger

import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class MultiKickOffNotifyErrorHandler<T>(private val emitter: FlowableEmitter<T>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.warn("YYChannelCoreImpl", "joinChannel exception: MultiKickOffNotifyEventArgs")
        emitter.onError(YYChannelCoreImpl.JoinChannelError(null, null))
    }
}
