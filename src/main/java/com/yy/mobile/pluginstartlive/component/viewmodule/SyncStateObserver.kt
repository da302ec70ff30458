/*
 * LiveData observer that turns syncDataState changes into the single result that startLive waits
 * for. FINISH succeeds the emitter, ERROR fails it with SyncDataError, and SYNCING or null are
 * ignored until a final state arrives.
 */
package com.yy.mobile.pluginstartlive.component.viewmodule

import android.arch.lifecycle.Observer

import com.yy.mobile.util.log.Logger

import io.reactivex.SingleEmitter

internal class SyncStateObserver(private val emitter: SingleEmitter<StartLiveViewModule.SyncDataState>) : Observer<StartLiveViewModule.SyncDataState> {

    override fun onChanged(t: StartLiveViewModule.SyncDataState?) {
        Logger.info(StartLiveViewModule.TAG, "syncDataState notify:${t?.name}")
        when (t) {
            StartLiveViewModule.SyncDataState.FINISH -> {
                // A SingleEmitter accepts only its first terminal signal, so any state change
                // after the result is dropped.
                emitter.onSuccess(StartLiveViewModule.SyncDataState.FINISH)
            }
            StartLiveViewModule.SyncDataState.ERROR -> {
                emitter.onError(SyncDataError())
            }
            else -> {
            }
        }
    }

}
