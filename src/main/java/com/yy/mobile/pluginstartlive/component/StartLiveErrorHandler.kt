/*
 * RxJava error consumer for a failed live start. It logs the throwable and records it through
 * logError. It then hands the throwable and the activity to StartLiveComponent, which decides how
 * to react.
 */
package com.yy.mobile.pluginstartlive.component

import android.support.v4.app.FragmentActivity

import com.yy.mobile.pluginstartlive.error.logError
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

internal class StartLiveErrorHandler(
    private val activity: FragmentActivity,
    private val component: StartLiveComponent
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Logger.error("StartLiveComponent", "开播失败，error is：$e")
        logError(e)
        component.dealWithStartLiveError(activity, e)
    }
}
