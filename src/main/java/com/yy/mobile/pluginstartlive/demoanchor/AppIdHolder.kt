/*
 * Holds a mutable app id, read from LiveKitAppidManager when the object is first accessed.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import com.yy.mobile.uniondif.LiveKitAppidManager

object AppIdHolder {

    var appId = LiveKitAppidManager.getLiveKitAppid()
}
