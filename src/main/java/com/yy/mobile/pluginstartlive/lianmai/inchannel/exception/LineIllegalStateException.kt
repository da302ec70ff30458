package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

/**
 * 非法状态异常 表示当前状态下不合理的操作
 */
class LineIllegalStateException(uiDescription: String, reason: String) :
    LineException(uiDescription, reason)
