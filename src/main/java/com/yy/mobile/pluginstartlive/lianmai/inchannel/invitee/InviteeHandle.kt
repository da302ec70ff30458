/*
 * Lets the invitee act on one invitation: getInvitation returns its letter, accept2 answers with
 * an AcceptResult, and reject completes without a value.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject

import io.reactivex.Completable
import io.reactivex.Single

interface InviteeHandle {

    fun getInvitation(): InvitationLetter
    fun accept2(lineAccept: LineAccept): Single<AcceptResult>

    fun reject(lineReject: LineReject): Completable
}
