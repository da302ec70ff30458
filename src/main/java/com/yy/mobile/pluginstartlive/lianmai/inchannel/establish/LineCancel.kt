/*
 * HEARTBEAT_INVALID is the only constant, so every cancel reason is the local-cleanup case.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

/**
 * Why an inviter cancels: HEARTBEAT_INVALID means the line is already gone and only local cleanup
 * runs.
 */
enum class LineCancel {
    HEARTBEAT_INVALID
}
