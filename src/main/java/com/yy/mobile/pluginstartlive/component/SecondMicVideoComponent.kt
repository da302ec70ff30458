/*
 * Hosts the video view for the second mic position and the info controller for that user. Once the
 * view exists, it wraps a new AudienceVideoView in a LianMaiVideoView attached to the root layout,
 * muted, without controls and scaled to fill. It then registers a LianMaiStateObserver on the live
 * behaviour of the activity's AnchorLiveViewModule, and picks a SecondUserInfoController from an
 * ARouter route or a default. changeVideoviewToLianmaiState sizes the video view to half the
 * screen width and pins it to the top right. The video resumes in onResume, pauses in onStop, and
 * the video and controller are released in onDestroy.
 */
package com.yy.mobile.pluginstartlive.component

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiService
import com.yy.mobile.pluginstartlive.lianmai.video.LianMaiVideoView
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicfunction.DisplayUtils
import com.yy.mobile.ui.programinfo.DefaultSecondUserInfoController
import com.yy.mobile.ui.programinfo.SecondUserInfoController
import com.yy.mobile.ui.programinfo.SecondUserInfoControllerFactory
import com.yy.mobile.ui.utils.ScreenUtils
import com.yy.mobile.util.log.Logger

class SecondMicVideoComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        /**
         * This is the same tag string that ShowChannelComponent uses, so logs from both components
         * appear under one tag.
         */
        private const val TAG = "StartLiveComponent"
    }

    /**
     * Stays null if the activity is gone or no root view is passed when initView runs, and the
     * lifecycle calls below then do nothing.
     */
    internal var mLianMaiVideoViewForAnchor: LianMaiVideoView? = null
    /**
     * Route path used by initSecondVideoController; this value applies unless the field is
     * overwritten before onViewCreated.
     */
    @Autowired(name = "channel_second_video_controller")
    var secondVideoControllerSchema: String = "/SecondVideo/UserInfo/Default"

    internal var mBgView: View? = null

    private var mSecondUserInfoController: SecondUserInfoController?= null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(
            R.layout.fragment_live_second_mic_video, container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in onViewCreated because initView needs the inflated root and viewLifecycleOwner,
        // which exists only once the view has been created.
        initView(view)
        initSecondVideoController()
    }

    private fun initView(rootView: View?) {
        // When the fragment is not attached to an activity, no video view is built and no observer
        // is registered.
        val context = activity ?: return
        val videoView = AudienceVideoView(context)
        if (rootView != null) {
            // The inflated root is cast to ViewGroup, so the layout's root element must be a
            // ViewGroup.
            mLianMaiVideoViewForAnchor = LianMaiVideoView(videoView, rootView as ViewGroup)
            mLianMaiVideoViewForAnchor?.setControlsVisible(false)
            mLianMaiVideoViewForAnchor?.setMuted(true)
            mLianMaiVideoViewForAnchor?.setScaleToFill(true)
        }
        // When the activity has no AnchorLiveViewModule, curBehave is null and no observer is
        // registered.
        val viewModule = AnchorLiveViewModule.findViewModule(context)
        val curBehave = viewModule?.curBehave
        // The view's lifecycle is the owner, so the observer goes with the view.
        curBehave?.observe(viewLifecycleOwner, LianMaiStateObserver(context, videoView, this, rootView))


    }

    /**
     * Width starts as the display's pixel width and is replaced by DisplayUtils.getScreenWidth
     * when the device has virtual keys. Height is width divided by the service's scale, or 4/3
     * without one. For example, a width of 1080 with the default gives a height of 810 and a video
     * width of 540.
     */
    internal fun changeVideoviewToLianmaiState(videoView: AudienceVideoView, bg: View?) {
        val context = activity ?: return
        // Virtual keys are checked with the fragment's context, while the display and resources
        // below come from the activity.
        val hasVirtualKey = ScreenUtils.hasVirtualKey(this.context)
        val display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        var width = outMetrics.widthPixels


        Logger.info(TAG, "changeTransChannelLianMaiLayout : getDefaultDisplay hasVirtualKey=$hasVirtualKey, width=$width")
        if (hasVirtualKey) {
            width = DisplayUtils.getScreenWidth(context)
        }
        val lianmaiService = getService(LianmaiService::class.java)
        // If there is no LianmaiService, or it returns no layout, the 4:3 default is used.
        val scaleFactor = lianmaiService?.createVideoLayout(context)?.scale ?: 4.0f / 3.0f
        val videoHeight = (width / scaleFactor).toInt()
        val videoWidth = width / 2

        // Existing params are reused when present, and the cast requires them to be RelativeLayout
        // params, so the video view must sit in a RelativeLayout.
        var layoutParams = videoView.layoutParams as RelativeLayout.LayoutParams?
        if (layoutParams == null) {
            layoutParams = RelativeLayout.LayoutParams(videoWidth, videoHeight)
        }
        layoutParams.run {
            height = videoHeight
            this.width = videoWidth
            // The service is asked for a layout again here; without one, the margin comes from the
            // lianmai_video_margin_top dimension.
            topMargin = lianmaiService?.createVideoLayout(context)?.marginTop ?:
            context.resources.getDimension(R.dimen.lianmai_video_margin_top).toInt()
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // The same params object is given to both the video view and bg, so the background has
            // exactly the same size and position.
            videoView.layoutParams = this
            bg?.layoutParams = this
        }
    }


    private fun initSecondVideoController() {
        // The route result is only used when it is a SecondUserInfoControllerFactory; a null
        // result or any other type falls back to the default controller.
        val service = ARouter.getInstance().build(secondVideoControllerSchema).navigation()

        if (service is SecondUserInfoControllerFactory) {
            mSecondUserInfoController = service.create(childFragmentManager)
        } else {
            mSecondUserInfoController = DefaultSecondUserInfoController(childFragmentManager)
        }
    }




    override fun onResume() {
        super.onResume()
        mLianMaiVideoViewForAnchor?.resume()

    }

    override fun onStop() {
        super.onStop()
        // The video is paused in onStop rather than onPause, so it keeps running while the
        // component is paused but still visible.
        mLianMaiVideoViewForAnchor?.pause()

    }

    override fun onDestroy() {
        super.onDestroy()
        mLianMaiVideoViewForAnchor?.release()
        mSecondUserInfoController?.release()
    }




}
