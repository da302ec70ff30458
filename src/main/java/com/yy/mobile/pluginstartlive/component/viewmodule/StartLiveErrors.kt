package com.yy.mobile.pluginstartlive.component.viewmodule

/**
 * 开播前检查的失败, one type each, so StartLiveComponent.dealWithStartLiveError can react to each.
 */

/** 网络不可用 */
class NetworkError : Throwable()

/** 未登录 */
class LoginError : Throwable()

/** 青少年模式下不允许开播 */
class AppSafeModeError : Throwable()

/** 开播协议未签署 */
class LiveAgreementError : Throwable()

/** 同步主播数据失败 */
class SyncDataError : Throwable()
