/*
 * RxJava completion action run after a live start succeeds. It switches the activity's
 * AnchorLiveViewModule scene to FormalLive, then asks PreviewViewModel to save the cover and
 * label.
 */
package com.yy.mobile.pluginstartlive.component

import android.support.v4.app.FragmentActivity

import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.pluginstartlive.viewmodel.PreviewViewModel
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Action

internal class StartLiveSuccessHandler(private val activity: FragmentActivity) : Action {

    override fun run() {
        Logger.info("StartLiveComponent", "开播成功")
        // Each lookup is null-safe, so a missing view module or scene LiveData skips this step
        // without failing, and the cover save still runs.
        AnchorLiveViewModule
            .findViewModule(activity)
            ?.scene
            ?.value = Scene.FormalLive

        // 更新封面和标签
        PreviewViewModel
            .findViewModel(activity)
            ?.saveCoverAndLabel()
    }
}
