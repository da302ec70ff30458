/*
 * Two outcomes of the invitee's real-name check: it passed, or the invitee has no real-name
 * authentication.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

/**
 * The server's real-name check of the invitee, carried by AcceptResult and InviteResult.
 */
enum class AcceptResultCode {
    RESULT_AUTH_MP_SUCCESS,
    RESULT_AUTH_MP_NOT_REALNAME
}
