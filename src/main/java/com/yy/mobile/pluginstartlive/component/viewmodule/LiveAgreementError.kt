package com.yy.mobile.pluginstartlive.component.viewmodule

/** 开播协议未签署 */
class LiveAgreementError : Throwable()
