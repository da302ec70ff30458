/*
 * Shows a VideoPreviewLayout inside a container that is sized to the right half of the screen,
 * below a top margin. Once the view is inflated, onViewCreated prepares the FlowManager singleton.
 * It then sizes the container and builds a VideoPreviewController over videoPreviewLayout. The
 * lifecycle overrides pass pause, stop, resume and destroy on to that controller.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter.LinePreviewForAudiencePresenter
import com.yy.mobile.pluginstartlive.preview.VideoPreviewController
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout
import com.yy.mobile.sdkwrapper.flowmanagement.internal.manager.FlowManager
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.meidabasicvideoview.compat.layout.config.VideoLayoutConfig
import com.yy.mobile.util.OrientationUtils

@DelegateBind(presenter = LinePreviewForAudiencePresenter::class)
class LinePreviewForAudienceComponent : Component<LinePreviewForAudiencePresenter, LinePreviewForAudienceComponent>(), MvpView {

    private var previewController: VideoPreviewController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_line_preview_audience, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before assignView, so the FlowManager singleton is already prepared when the
        // preview controller is built.
        FlowManager.getInstance().prepare()
        assignView()
    }

    private fun assignView() {
        val previewLayout = view!!.findViewById<RelativeLayout>(R.id.line_audience_preview_container)
        val params = RelativeLayout.LayoutParams(previewLayout.layoutParams)
        // On a screen 1080 px wide, the box gets leftMargin 540, width 540 and height 810 (1080 ×
        // 0.75), so it covers the right half horizontally.
        params.leftMargin = OrientationUtils.getScreenWidth(context) / 2
        params.topMargin = OrientationUtils.dip2px(VideoLayoutConfig.TOP_MARGIN_DP, context).toInt()
        params.width = OrientationUtils.getScreenWidth(context) / 2
        params.height = (OrientationUtils.getScreenWidth(context) * 0.75).toInt()
        previewLayout.layoutParams = params

        // previewController stays null when no activity is attached, and the lifecycle forwards
        // below then do nothing.
        activity?.let {
            val videoPreviewLayout: VideoPreviewLayout = view!!.findViewById(R.id.videoPreviewLayout)
            previewController = VideoPreviewController(videoPreviewLayout, it)
        }
    }

    fun updateMicNo() {
        // Always passes 1 and looks the layout up again on each call. view!! throws if the view is
        // null.
        view!!.findViewById<VideoPreviewLayout>(R.id.videoPreviewLayout).setMicNo(1)
    }

    override fun onPause() {
        super.onPause()
        previewController?.onPause()
    }

    override fun onStop() {
        super.onStop()
        previewController?.onStop()
    }

    override fun onResume() {
        super.onResume()
        previewController?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        previewController?.onDestroy()
    }
}
