package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

/**
 * 邀请失败的异常
 */
class LineInviteException(uiDescription: String, reason: String) :
    LineException(uiDescription, reason)
