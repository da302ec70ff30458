/*
 * Reports whether the logged-in user is live on mobile, judged from the live manager's anchor info
 * or from the global publisher's state.
 */
package com.yy.mobile.pluginstartlive.startlivecore.mobilelive

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.util.log.Logger
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.mobilelive.MeipaiMobileLiveCore
import com.yymobile.core.mobilelive.MobileLiveCoreImpl

@DartsRegister(dependent = MeipaiMobileLiveCore::class)
class MeipaiMobileLiveCoreImpl : MobileLiveCoreImpl() {

    fun isLoginUserMobileLive(): Boolean {
        val anchorInfo = getService(LiveManager::class.java)?.anchorInfo
        Logger.info(TAG, "isLoginUserMobileLive:$anchorInfo")
        // True if either source says so: a non-null anchor info is enough on its own, and if the
        // LiveManager service is missing the anchor info is null, so only the publisher state
        // decides.
        return anchorInfo != null || Publisher.getInstance().state == Publisher.State.Publishing
    }

    companion object {
        private const val TAG = "MeipaiMobileLiveCoreImpl"
    }
}
