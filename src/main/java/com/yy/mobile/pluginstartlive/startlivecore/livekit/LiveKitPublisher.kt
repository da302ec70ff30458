/*
 * Contract for a stream publisher that exposes its publish state through a java.util.Observable.
 */
package com.yy.mobile.pluginstartlive.startlivecore.livekit

import io.reactivex.Completable

import java.util.Observable

interface LiveKitPublisher {

    val publishStateObservable: PublishStateObservable

    fun startPublish(): Completable

    fun stopPublish()

    class PublishStateObservable : Observable() {
        // Each assignment marks the observable changed and notifies observers with the new value,
        // even when it equals the old one.
        var published: Boolean? = null
            set(value) {
                field = value
                setChanged()
                notifyObservers(value)
            }
    }
}
