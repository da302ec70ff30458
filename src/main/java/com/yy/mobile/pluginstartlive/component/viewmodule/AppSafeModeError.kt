package com.yy.mobile.pluginstartlive.component.viewmodule

/** 青少年模式下不允许开播 */
class AppSafeModeError : Throwable()
