/*
 * Retry helpers for Single, Completable and Flowable that resubscribe after an error at most
 * maxRetryCount times, but pass any LineNetworkException straight on.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

fun <T> Single<T>.retrySingle(maxRetryCount: Int): Single<T> {
    // time counts failures from 1, so with maxRetryCount 2 the first two errors resubscribe and
    // the third is delivered; zero or less never retries.
    return retry { time, throwable ->
        time <= maxRetryCount && throwable !is LineNetworkException
    }
}

fun Completable.retryCompletable(maxRetryCount: Int): Completable {
    return retry { time, throwable ->
        time <= maxRetryCount && throwable !is LineNetworkException
    }
}

fun <T> Flowable<T>.retryFlowable(maxRetryCount: Int): Flowable<T> {
    return retry { time, throwable ->
        time <= maxRetryCount && throwable !is LineNetworkException
    }
}
