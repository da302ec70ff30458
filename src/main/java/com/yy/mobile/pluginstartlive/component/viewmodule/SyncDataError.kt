package com.yy.mobile.pluginstartlive.component.viewmodule

/** 同步主播数据失败 */
class SyncDataError : Throwable()
