package com.yy.mobile.pluginstartlive.component.viewmodule

/** 网络不可用 */
class NetworkError : Throwable()
