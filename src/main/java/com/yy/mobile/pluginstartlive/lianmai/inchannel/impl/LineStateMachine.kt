package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import android.support.annotation.GuardedBy
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LineStateMachine<State : Enum<State>>(defaultState: State) : LineStateHolder<State> {
    /**
     * New subscribers get no current value, so read currentState for that.
     */
    private val stateNotify = PublishSubject.create<State>()
    // state lock
    private val stateLock = Object()

    @GuardedBy("stateLock")
    @Volatile
    private var currentStateValue: State = defaultState

    @GuardedBy("stateLock")
    @Volatile
    private var lastStateValue: State = defaultState

    override val currentState: State
        get() = currentStateValue

    override val lastState: State
        get() = lastStateValue

    override val onStateChange: Observable<State> = stateNotify.hide()

    @Synchronized
    fun changeState(state: State, reason: String) {
        var changed = false
        // The whole call holds this machine's lock, so concurrent changes and their events are
        // serialized in the same order.
        if (state != currentState) {
            synchronized(stateLock) {
                if (state != currentState) {
                    Logger.info(TAG, "change state from $currentState to $state for $reason")
                    // Before the first change, lastState equals the default state.
                    lastStateValue = currentState
                    currentStateValue = state
                    changed = true
                }
            }
        }
        if (changed) {
            // Emitted outside stateLock but still under this machine's lock, and only on a real
            // change, so equal states are never sent again.
            stateNotify.onNext(state)
        }
    }

    companion object {
        private const val TAG = "LineInviteState"
    }
}
