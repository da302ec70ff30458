/*
 * Turns a kick-off notify event into a stream failure: the emitter ends with a MultiKickOffError
 * built from the event's reason.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.sdkwrapper.yylive.events.MultiKickOffNotifyEventArgs

import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class MultiKickOffNotifyMapper<T>(private val emitter: FlowableEmitter<T>) : Consumer<MultiKickOffNotifyEventArgs> {
    override fun accept(args: MultiKickOffNotifyEventArgs) {
        emitter.onError(YYChannelCoreImpl.MultiKickOffError(args.getReason()))
    }
}
