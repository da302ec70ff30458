package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import io.reactivex.Observable

/**
 * A read-only view: nothing here can change the state.
 */
interface LineStateHolder<State : Enum<State>> {
    /**
     * 当前组件状态
     */
    val currentState: State
    /**
     * 上一状态
     */
    val lastState: State
    /**
     * 状态监听
     */
    val onStateChange: Observable<State>
}
