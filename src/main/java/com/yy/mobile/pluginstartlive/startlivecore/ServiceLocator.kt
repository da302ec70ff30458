/*
 * Looks up a registered implementation of the given class through DartsApi, returning a nullable
 * result.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import com.yy.android.sniper.api.darts.DartsApi

fun <T> getService(clazz: Class<T>): T? {
    return DartsApi.getDartsNullable(clazz)
}
