package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

/**
 * 连麦被取消的异常
 */
class LineCancelException(uiDescription: String, reason: String) :
    LineException(uiDescription, reason)
