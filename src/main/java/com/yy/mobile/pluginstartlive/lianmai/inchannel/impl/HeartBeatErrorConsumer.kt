/*
 * Logs every throwable handed to it under the heart beat tag, serving as a shared RxJava error
 * callback.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import com.yy.mobile.util.log.Logger
import io.reactivex.functions.Consumer

internal object HeartBeatErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.error("LineInviteHeartBeat", throwable)
    }
}
