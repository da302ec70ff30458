/*
 * Outcome of accepting an invitation: success flag, code and reason.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class AcceptResult(val success: Boolean, val code: AcceptResultCode, val reason: String)
