/*
 * Dialog action whose confirm routes the given activity through ARouter to a fixed help web page.
 * Cancel does nothing, and the component and error passed in are only held.
 */
package com.yy.mobile.pluginstartlive.component

import android.net.Uri
import android.support.v4.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.ui.utils.dialog.DialogAction

class AuthHelpPageAction(private val activity: FragmentActivity, private val component: StartLiveComponent, private val error: MPAuthError) : DialogAction {
    override fun onCancel() {
    }

    override fun onConfirm() {
        // The address is parsed into a Uri so that ARouter routes by URI rather than by a
        // registered path.
        ARouter.getInstance().build(Uri.parse("https://help.example/xn/613/")).navigation(activity)
    }
}
