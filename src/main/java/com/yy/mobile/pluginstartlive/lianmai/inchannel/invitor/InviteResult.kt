/*
 * Answer the inviter receives: whether the invitee accepted, an AcceptResultCode shared with the
 * invitee side, and a reason.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class InviteResult(
        val accept: Boolean,
        val code: AcceptResultCode,
        val reason: String
)
