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

    fun changeState(state: State, reason: String) {
        var changed = false
        // This unlocked check skips the lock for no-op changes. It is repeated under the lock
        // because another thread may have changed the state meanwhile.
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
            // Emitted outside the lock, and only on a real change, so equal states are never sent
            // again.
            stateNotify.onNext(state)
        }
    }

    companion object {
        private const val TAG = "LineInviteState"
    }
}
