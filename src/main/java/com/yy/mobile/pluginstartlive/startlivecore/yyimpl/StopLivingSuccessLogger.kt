/*
 * Success callback for stopLive's auth stopLiving request: it logs the response's result and
 * reason at info level under the live core's tag.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

import protocol.server.nano.MeipaiVideoStartLive

object StopLivingSuccessLogger : Consumer<MeipaiVideoStartLive.StopLivingRsp> {
    override fun accept(rsp: MeipaiVideoStartLive.StopLivingRsp) {
        Logger.info(StartLiveCoreImpl.TAG, "鉴权退频道成功:rsp: ${rsp.result}, ${rsp.reason}")
    }
}
