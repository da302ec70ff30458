/*
 * VideoAndAudio is the only constant, so an inviter can request just this one line type.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

/**
 * 请求的连麦类型, passed with inviteSeats.
 */
enum class LineType {
    VideoAndAudio
}
