/*
 * Logs a throwable's message and then each of its stack frames through Logger, and fetches a
 * ViewModel from an untyped context, returning null unless it is a FragmentActivity or Fragment.
 * JvmName lets Java callers call these functions as static methods of StartLiveUtils.
 */
@file:JvmName("StartLiveUtils")

package com.yy.mobile.pluginstartlive.error

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.yy.mobile.util.log.Logger

fun logError(e: Throwable) {
    Logger.error("Error", e.message)
    val stackTraceElementList = e.stackTrace
    // A null stack trace counts as zero frames, so only the message gets logged.
    val elementsCount = stackTraceElementList?.size ?: 0
    for (i in 0 until elementsCount) {
        val element = stackTraceElementList[i]
        // Each frame becomes one line, such as Foo:Foo.kt:bar:12, logged with an empty tag.
        val logMsg = element.className + ":" +
                element.fileName + ":" +
                element.methodName + ":" +
                element.lineNumber
        Logger.error("", logMsg)
    }
}

fun <T : ViewModel> getViewModel(context: Any, modelClass: Class<T>): T? {
    // The model is scoped to whichever owner is passed, so an activity and its fragment get
    // separate instances.
    return when (context) {
        is FragmentActivity -> {
            ViewModelProviders.of(context).get(modelClass)
        }
        is Fragment -> {
            ViewModelProviders.of(context).get(modelClass)
        }
        else -> null
    }
}
