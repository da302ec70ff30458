/*
 * Opens the anchor live activity for a channel, but only for a logged-in user. Otherwise it shows
 * the login dialog and returns without starting anything.
 */
package com.yy.mobile.pluginstartlive

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.teldafen.mobile.meipai.api.MP2YYStartLiveAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.Logger

/**
 * @desc: 调起开播页
 */

class MP2YYStartLiveActionImpl : MP2YYStartLiveAction{

    companion object {
        const val TAG = "MP2YYStartLiveActionImpl"
    }

    override fun gotoStartLiveActivity(context : Context, sid : Long) {
        Logger.info(TAG, "gotoStartLiveActivity")

        if (!LoginUtil.isLogined()) {
            Logger.info(TAG, "user not login app!")

            LoginUtil.showLoginDialog(context)

            return
        }

        // The activity is addressed by its class name string, and the same sid is sent as both
        // channel_sid and channel_ssid.
        val componentName = ComponentName(context, "com.yy.mobile.pluginstartlive.AnchorLiveActivity")
        val intent = Intent()
        intent.setComponent(componentName)


        intent.putExtra("channel_sid", sid)
        intent.putExtra("channel_ssid", sid)
        context.startActivity(intent)
    }

    override fun gotoStartLiveActivity(context : Context) {
        // Opens the same screen with sid 0.
        gotoStartLiveActivity(context, 0L)
    }
}
