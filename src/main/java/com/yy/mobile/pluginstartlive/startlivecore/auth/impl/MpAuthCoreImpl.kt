/*
 * Sends start and stop requests through the core from ServiceManager.getEntCore() and takes the
 * first response of each as a Single. startLiving fills the request from the preview info and logs
 * the reply. Any nonzero result becomes an MPAuthError carrying the mapped code, the reason,
 * topcid and subcid. stopLiving passes its response through unchecked.
 */
package com.yy.mobile.pluginstartlive.startlivecore.auth.impl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.PreviewInfo
import com.yy.mobile.pluginstartlive.startlivecore.auth.AuthFailCode
import com.yy.mobile.pluginstartlive.startlivecore.auth.AuthService
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.util.log.Logger
import com.yymobile.core.ServiceManager

import io.reactivex.Single

import protocol.server.nano.MeipaiVideoStartLive

@DartsRegister(dependent = AuthService::class)
class MpAuthCoreImpl : AuthService {

    override fun startLiving(previewInfo: PreviewInfo): Single<MeipaiVideoStartLive.StartLivingRsp> {
        val reqNano = MeipaiVideoStartLive.StartLivingReq().apply {
            title = previewInfo.mConversation // 直播标题
            photo = previewInfo.mCoverPath // 用户封面的URL
            tag = previewInfo.mPopularLabel // 直播标签
            local = "" // 直播地点
            // Only title, cover and tag come from the preview; location goes out empty and mpUid
            // as 0.
            mpUid = 0
            terminal = "android"
        }

        // firstOrError takes the first response, and signals an error if the stream completes
        // without one.
        return ServiceManager.getEntCore().send(MeipaiVideoStartLive.StartLivingRsp::class.java, reqNano)
                .firstOrError()
                .map {
                    Logger.info(
                            TAG, "recive auth result,code:" + it.result + ", reason:" + it.reason
                            + ", actId:" + it.actid + ", sid:" + it.topcid)
                    // Zero means success. For example, result 26003 throws MPAuthError with
                    // AUTH_MP_NOT_REALNAME_MSG, and because the throw happens inside map it
                    // reaches subscribers as onError.
                    if (it.result != 0) {
                        val authFailCode = AuthFailCode.fromCode(it.result)
                        throw MPAuthError(authFailCode, it.reason, it.topcid, it.subcid)
                    }
                    it
                }
    }

    override fun stopLiving(): Single<MeipaiVideoStartLive.StopLivingRsp> {
        val reqNano = MeipaiVideoStartLive.StopLivingReq()

        // Unlike startLiving, the result field of this response is not checked.
        return ServiceManager.getEntCore().send(MeipaiVideoStartLive.StopLivingRsp::class.java, reqNano)
                .firstOrError()
    }

    companion object {
        private const val TAG = "MPAuthCoreImpl"
    }

}
