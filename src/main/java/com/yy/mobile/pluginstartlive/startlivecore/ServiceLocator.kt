package com.yy.mobile.pluginstartlive.startlivecore

import com.yy.android.sniper.api.darts.DartsApi

/**
 * Callers must handle null when no implementation is registered.
 */
fun <T> getService(clazz: Class<T>): T? {
    return DartsApi.getDartsNullable(clazz)
}

/**
 * The names callers use for the same lookup: `ServiceLocator.getService/getCore` and
 * `StartLiveCore.getService` all answer what the top-level [getService] answers.
 */
object ServiceLocator {
    fun <T> getService(clazz: Class<T>): T? = com.yy.mobile.pluginstartlive.startlivecore.getService(clazz)

    fun <T> getCore(clazz: Class<T>): T? = com.yy.mobile.pluginstartlive.startlivecore.getService(clazz)
}

object StartLiveCore {
    fun <T> getService(clazz: Class<T>): T? = com.yy.mobile.pluginstartlive.startlivecore.getService(clazz)
}
