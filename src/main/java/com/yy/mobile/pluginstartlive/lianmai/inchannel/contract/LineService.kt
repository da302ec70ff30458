/*
 * Defines the reactive contract for seat-based line sessions. Callers load the seat list for a
 * sid/ssid pair, invite chosen seats with a line type, answer an incoming invitation by its id,
 * and later release seats or end the line. One-shot actions return Completable or Single, while
 * invitations, invite results and line-over notices arrive as separate Flowable streams.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.contract

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InvitationLetter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Each return type here matches one of the retry helpers in RetryUtils, which resubscribe after
 * failures other than LineNetworkException.
 */
interface LineService {

    /**
     * 加载所有席位信息
     */
    fun loadSeats(sid: Long, ssid: Long): Single<List<LineSeatInfo>>

    /**
     * 请求上线
     *
     * [seats] 希望上线的座位
     *
     * [type] 具体请求的连麦类型
     */
    fun inviteSeats(seats: List<LineSeatInfo>, type: LineType): Completable

    /**
     * 监听连麦邀请
     */
    fun observeInvitations(): Flowable<InvitationLetter>

    /**
     * 处理连麦请求
     *
     * [accept] 是否同意上线
     */
    fun acceptInvitation(accept: Boolean, invitationId: Long, answer: LineAccept): Single<AcceptResult>

    /**
     * 监听连麦邀请结果
     */
    fun observeInviteResults(): Flowable<InviteResult>

    /**
     * 下线指定座位
     */
    fun releaseSeats(seats: List<LineSeatInfo>): Completable

    /**
     * 监听上麦结束
     */
    fun observeLineOver(): Flowable<LineOver>

    /**
     * 结束上麦
     */
    fun endLine(): Completable

    /**
     * 发送连麦心跳
     */
    fun heartBeat(): Completable

}
