/*
 * Dialog action whose confirm opens the customer-service page through a module service that is
 * looked up when the user confirms. Cancel does nothing.
 */
package com.yy.mobile.pluginstartlive.component

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.yy.mobile.service.ModuleServiceProvider
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.ui.utils.dialog.DialogAction

/**
 * <p> 跳转进入客服页的 Action.
 */
class CustomServiceAction(private val activity: FragmentActivity, private val component: StartLiveComponent, private val error: MPAuthError) : DialogAction {
    override fun onCancel() {
    }

    override fun onConfirm() {
        // When no MP2YYCustomServicePageAction is registered, the lookup yields null and
        // confirming has no effect.
        ModuleServiceProvider.getService(MP2YYCustomServicePageAction::class.java)?.let { action ->
            action.toCustomServicePage(activity)
        }
    }
}
