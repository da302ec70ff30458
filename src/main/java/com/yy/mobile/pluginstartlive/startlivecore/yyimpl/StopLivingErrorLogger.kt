/*
 * Error callback for stopLive's auth stopLiving request: it logs the throwable at error level.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

object StopLivingErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.error(StartLiveCoreImpl.TAG, "鉴权退频道失败:", e)
    }
}
