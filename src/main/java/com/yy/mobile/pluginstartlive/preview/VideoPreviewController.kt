/*
 * Ties a VideoPreviewLayout's camera preview to the host activity's lifecycle and switches the
 * layout between full screen and a half-width PK arrangement. The startPreviewOnResume flag links
 * the callbacks: onPause clears it and onStop sets it again. As a result, onResume restarts the
 * preview on the first resume or after a stop, but not after a pause alone. Preview and layout
 * changes are skipped once the layout reports isReleased, and onDestroy releases it.
 */
package com.yy.mobile.pluginstartlive.preview

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.FrameLayout
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiService
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.ui.basicfunction.DisplayUtils
import com.yy.mobile.ui.utils.ActivityUtils
import com.yy.mobile.ui.utils.ScreenUtils
import com.yy.mobile.util.log.Logger

class VideoPreviewController(val videoPreviewLayout: VideoPreviewLayout, val activity: FragmentActivity) {
    /**
     * Starts true so that the first onResume starts the preview.
     */
    private var startPreviewOnResume = true
    companion object {
        const val TAG= "VideoPreviewController"
    }

    fun onResume() {
        Logger.info(TAG, "onResume, mStartPreviewOnResume:$startPreviewOnResume")
        // 预览界面中, mp layout 可能会被回收
        if (!videoPreviewLayout.isReleased && startPreviewOnResume) {
            Logger.info(TAG, "onResume: startPreview")
            videoPreviewLayout.cameraPreview.startPreviewWithDefaults(true, isCameraFront())
        }
    }

    fun onPause() {
        Logger.info(TAG, "onPause")
        startPreviewOnResume = false
    }

    fun onStop() {
        Logger.info(TAG, "onStop")
        // Set here so that the next resume restarts the preview being stopped now.
        startPreviewOnResume = true
        if (!videoPreviewLayout.isReleased) {
            Logger.info(TAG, "onStop: stopPreview")
            videoPreviewLayout.cameraPreview.stopPreview()
        }
    }

    fun onDestroy() {
        Logger.info(TAG, "onDestroy")
        if (!videoPreviewLayout.isReleased) {
            Logger.info(TAG, "onDestroy: release videoPreviewLayout")
            videoPreviewLayout.release()
        }
    }

    fun changePreviewToPKState() {
        if (!ActivityUtils.isActivityValid(activity) || videoPreviewLayout.isReleased) {
            Logger.warn(TAG, "changePreviewToPKState: activity invalid or layout released")
            return
        }
        val hasVirtualKey = ScreenUtils.hasVirtualKey(activity)
        var width: Int
        val measure = DisplayMetrics()
        val wm = activity.windowManager
        wm.defaultDisplay.getMetrics(measure)
        width = measure.widthPixels
        Logger.info(TAG, "changeTransChannelLianMaiLayout : getDefaultDisplay hasVirtualKey=%s, width=%s", hasVirtualKey, width)
        if (hasVirtualKey) {
            width = DisplayUtils.getRealScreenWidth(activity)
        }
        val lianmaiService = getService(LianmaiService::class.java)
        // Height is the full width divided by the lianmai video scale, which defaults to 4/3. For
        // example, width 1080 with no service gives 1080 / 1.333 = 810, and the width is then
        // halved to 540.
        val height = (width / (lianmaiService?.createVideoLayout(activity)?.scale ?: 4f / 3)).toInt()
        width /= 2
        val params: FrameLayout.LayoutParams = videoPreviewLayout.layoutParams as  FrameLayout.LayoutParams
        params.height = height
        params.width = width
        // createVideoLayout is called a second time here. Without a service, the top margin falls
        // back to the lianmai_video_margin_top dimension, truncated to whole pixels.
        val topMargin = lianmaiService?.createVideoLayout(activity)?.marginTop ?: activity.resources.getDimension(R.dimen.lianmai_video_margin_top).toInt()
        params.topMargin = topMargin
        // Pins the half-width preview to the top-left corner, below that margin.
        params.gravity = Gravity.TOP or Gravity.LEFT
        videoPreviewLayout.layoutParams = params
    }


    fun changePreviewToNormalState() {
        if (!ActivityUtils.isActivityValid(activity) || videoPreviewLayout.isReleased) {
            Logger.warn(TAG, "changePreviewToNormalState: activity invalid or layout released")
            return
        }
        Logger.info(TAG, "changePreviewToNormalState")
        val params = videoPreviewLayout.getLayoutParams() as FrameLayout.LayoutParams
        // Only size and top margin are reset; the TOP|LEFT gravity set for PK stays on the params.
        params.height = FrameLayout.LayoutParams.MATCH_PARENT
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        params.topMargin = 0
        videoPreviewLayout.setLayoutParams(params)
    }


    /**
     * Reads this activity's shared CameraViewModule and treats an unset value as front-facing.
     */
    private fun isCameraFront(): Boolean {
        return ViewModelProviders.of(activity).get(CameraViewModule::class.java).cameraFront.value?: true
    }
}
