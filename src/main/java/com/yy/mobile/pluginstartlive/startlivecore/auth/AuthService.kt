/*
 * Contract for starting live from preview data and stopping it, each yielding one response as a
 * Single.
 */
package com.yy.mobile.pluginstartlive.startlivecore.auth

import com.yy.mobile.pluginstartlive.startlivecore.PreviewInfo

import io.reactivex.Single

import protocol.server.nano.MeipaiVideoStartLive

interface AuthService {

    fun startLiving(previewInfo: PreviewInfo): Single<MeipaiVideoStartLive.StartLivingRsp>

    fun stopLiving(): Single<MeipaiVideoStartLive.StopLivingRsp>

}
