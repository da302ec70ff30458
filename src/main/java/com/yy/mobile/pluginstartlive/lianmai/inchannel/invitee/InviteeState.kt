/*
 * The invitee's four states, listed in the order one invitation moves through them from Idle to
 * Connect.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

/**
 * Idle: no invitation; Invited: one is offered; Establishing: accepted but not yet allowed;
 * Connect: 连麦中.
 */
enum class InviteeState {
    Idle,
    Invited,
    Establishing,
    Connect
}
