package com.yy.mobile.pluginstartlive.startlivecore.auth

/**
 * 开播鉴权失败: the auth server answered a non-zero result. [code] is that result as an
 * [AuthFailCode], [msg] the server's reason; topcid/subcid, the channel it named, are not kept.
 */
class MPAuthError(val code: AuthFailCode, val msg: String?, topcid: Int, subcid: Int) : Throwable(msg)
