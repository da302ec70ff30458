/*
 * Dialog action whose confirm opens the real-name verification page through a module service that
 * is looked up when the user confirms. Cancel does nothing.
 */
package com.yy.mobile.pluginstartlive.component

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction
import com.yy.mobile.service.ModuleServiceProvider
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.ui.utils.dialog.DialogAction

/**
 * <p> 跳转实名认证页面execute Action.
 */
class VerifiedActivityAction(private val activity: FragmentActivity, private val component: StartLiveComponent, private val error: MPAuthError) : DialogAction {
    override fun onCancel() {
    }

    override fun onConfirm() {
        // When YY2MPVerifiedAction is not registered, nothing opens. The second argument to
        // showVerifiedActivity is always passed as null.
        ModuleServiceProvider.getService(YY2MPVerifiedAction::class.java)?.let { action ->
            action.showVerifiedActivity(activity, null)
        }
    }
}
