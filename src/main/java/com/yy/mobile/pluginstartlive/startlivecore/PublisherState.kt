/*
 * Observable holder of the publishing state, starting at Idle. setState ignores a repeat of the
 * current value, so observers hear only real transitions.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import java.util.Observable

class PublisherState  : Observable(){
    private var currentState: InnerState = InnerState.Idle

    fun setState(state: InnerState) {
        if(state == currentState) return
        currentState = state
        setChanged()
        notifyObservers()
    }

    /**
     * Declared nullable, but the backing field never holds null.
     */
    fun getState(): InnerState? {
        return currentState
    }

    fun isPublishing(): Boolean {
        return currentState == InnerState.Publishing
    }

    enum class InnerState {
        Idle,
        Pending,
        Publishing,
    }
}
