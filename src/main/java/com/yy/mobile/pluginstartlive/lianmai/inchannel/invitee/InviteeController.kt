/*
 * Invitee side of a line, holding InviteeState through LineStateHolder. waitForInvite emits
 * InviteeHandle objects, and the invitee accepts or rejects an invitation through them. cancel
 * ends the line for a given seat and cancelSelf ends it for the invitee, while waitForCancel
 * streams LineOver events.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineStateHolder

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

interface InviteeController : LineStateHolder<InviteeState> {

    fun waitForInvite(): Observable<InviteeHandle>

    fun cancel(seatInfo: LineSeatInfo): Completable

    fun cancelSelf(): Completable

    fun waitForCancel(): Flowable<LineOver>
}
