/*
 * Declares a sync action that reports success or failure as a Completable.
 */
package com.yy.mobile.pluginstartlive.sync

import io.reactivex.Completable

interface SyncDataApi {
    fun sync(): Completable
}
