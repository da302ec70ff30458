/*
 * Inviter side of a line, holding InviterState through LineStateHolder. invite sends a request to
 * one seat with a LineType, waitForResult emits an InviteResult for each answer, and waitForCancel
 * streams LineOver events. Cancellation comes in three scopes: one seat, a list of seats, or all
 * of them. Each scope takes a LineCancel reason.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineStateHolder

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

interface InviterController : LineStateHolder<InviterState> {

    fun waitForResult(): Observable<InviteResult>

    fun waitForCancel(): Flowable<LineOver>

    fun invite(who: LineSeatInfo, type: LineType): Completable

    fun cancel(who: LineSeatInfo, reason: LineCancel): Completable

    fun cancel(who: List<LineSeatInfo>, reason: LineCancel): Completable

    fun cancelAll(reason: LineCancel): Completable
}
