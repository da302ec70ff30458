/*
 * Callback pair a touch listener uses to hand over one tap: its raw position, then its event.
 */
package com.yy.mobile.pluginstartlive.media.viewfocus

import android.view.MotionEvent

interface CameraClickView  {
    fun updateTouchPosition(rawX: Float, rawY: Float)
    fun  dispatchTouch( event: MotionEvent)
}
