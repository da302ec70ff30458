/*
 * The constants keep declaration order, so Timeout has ordinal 0 and Refuse has ordinal 1.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

/**
 * Why an invitee turns an invitation down: Timeout sends nothing, Refuse answers the inviter.
 */
enum class LineReject {
    Timeout,
    Refuse
}
