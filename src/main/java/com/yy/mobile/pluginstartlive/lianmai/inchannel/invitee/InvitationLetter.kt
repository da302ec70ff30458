/*
 * Immutable record of one invitation: sid and ssid, inviter uid and invite time.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class InvitationLetter(
        val sid: Long, val ssid: Long,
        val inviterUid: Long,
        val inviteTime: Long)
