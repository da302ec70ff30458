package com.yy.mobile.pluginstartlive.component.precheck

import io.reactivex.Single

/**
 * <p> 开播前的检查服务
 */
interface StartLiveChecker {

    /**
     * 开播前检查
     */
    fun checkBeforeStart(): Single<Boolean>

    /**
     * 错处的 error 是否被消化了，无需向上继续走
     */
    fun isHandledError(throwable: Throwable): Boolean
}
