/*
 * With its single constant, an accept always names VideoAndAudio.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

/**
 * How an invitee takes a line when answering an invitation.
 */
enum class LineAccept {
    VideoAndAudio
}
