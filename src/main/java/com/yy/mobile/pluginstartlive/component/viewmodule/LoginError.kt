package com.yy.mobile.pluginstartlive.component.viewmodule

/** 未登录 */
class LoginError : Throwable()
