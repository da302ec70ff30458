package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

/**
 * 网络异常
 */
class LineNetworkException(uiDescription: String, cause: Throwable?) :
    LineException(uiDescription, null, cause)
