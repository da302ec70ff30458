/*
 * Implements Union2YYStartLiveAction with a gotoStartLiveActivity that does nothing.
 */
package com.yy.mobile.pluginstartlive

import android.content.Context
import com.yy.mobile.baseapi.Union2YYStartLiveAction

/**
 * @desc: 空实现
 */

class StubStartLiveAction : Union2YYStartLiveAction {

    override fun gotoStartLiveActivity(context: Context) {
    }

}
