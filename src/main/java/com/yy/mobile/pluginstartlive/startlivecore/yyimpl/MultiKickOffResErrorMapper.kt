/*
 * Turns a kick-off response event into a stream failure by ending the emitter with a
 * MultiKickOffError built from the event's reason.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.sdkwrapper.yylive.events.MultiKickOffResEventArgs

import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

internal class MultiKickOffResErrorMapper<T>(private val emitter: FlowableEmitter<T>) : Consumer<MultiKickOffResEventArgs> {
    override fun accept(args: MultiKickOffResEventArgs) {
        emitter.onError(YYChannelCoreImpl.MultiKickOffError(args.getReason()))
    }
}
