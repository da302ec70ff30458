/*
 * Turns touches on a view into single taps, but only while the user is in a live room. A down
 * event records the start point. A move beyond a distance threshold marks the gesture as a drag.
 * An up event without a drag is forwarded to the CameraClickView: first its raw screen
 * coordinates, then the event itself. Both return paths give false, so the view's own handling
 * still receives every event.
 */
package com.yy.mobile.pluginstartlive.media.viewfocus

import android.view.MotionEvent
import android.view.View
import com.yy.datacenter.LiveRoomDataCenter
import mobile.yy.com.toucheventbus.TouchEventHandlerUtil

class CameraTouchListener(val cameraClickView: CameraClickView) : View.OnTouchListener {
    private var mTouchY: Float = 0f
    // 手指刚按下时，屏幕上的点的坐标
    private var mTouchX: Float = 0f
    // 是否允许单击
    private var performClick: Boolean = false
    // 进行了移动就不算单击了
    private var move: Boolean = false
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val state = LiveRoomDataCenter.INSTANCE.state
        // Outside a live room nothing is recorded or forwarded.
        if (!state.isInLiveRoom)
            return false
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mTouchX = event.x
                    mTouchY = event.y
                    performClick=false
                    move = false
                }
                MotionEvent.ACTION_CANCEL ->{
                    performClick = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // The distance is measured from the down point in view-local x/y, and the test
                    // is strictly greater: a distance of 31 sets move, but exactly 30 does not.
                    if (TouchEventHandlerUtil.distance(mTouchX, mTouchY, event.x, event.y) > MAX_MOVE_DISTANCE) {
                        move = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (!move) {
                        performClick = true
                    }
                }
            }
            // performClick is set on an ACTION_UP without a move and cleared on the next down or
            // cancel, so the up event is what gets forwarded, with raw screen coordinates.
            if (performClick) {
                cameraClickView.updateTouchPosition(event.rawX, event.rawY)
                this.cameraClickView.dispatchTouch(event)
            }
        }
     return false
    }

    companion object {
        private val MAX_MOVE_DISTANCE = 30f
    }
}
