/*
 * Adapts a Kotlin no-argument lambda to an RxJava Action, and run invokes it.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl

import io.reactivex.functions.Action

internal class CallbackAction(private val callback: () -> Unit) : Action {
    override fun run() {
        callback.invoke()
    }
}
