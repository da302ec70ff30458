/*
 * The inviter's four states; Inviting and Establishing both count as an invitation still in
 * progress.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

/**
 * Idle: no invitation; Inviting and Establishing: 正在邀请中; Connect: 正在连麦中.
 */
enum class InviterState {
    Idle,
    Inviting,
    Establishing,
    Connect
}
