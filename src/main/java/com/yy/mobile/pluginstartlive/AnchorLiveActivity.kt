/*
 * Hosts the anchor's live screen. onCreate builds a VideoPreviewController and a FocusViewDelegate
 * over the preview layout, then subscribes to the shared AnchorLiveViewModule LiveData. Lifecycle
 * callbacks are forwarded to the controller. Behave changes switch the preview between its normal
 * and PK states, and the LiveEnd scene releases both helpers before the activity is destroyed.
 * Activity results go to every fragment and then to the presenter, and back presses go to
 * ActivityBackHandler first. A debug parameter panel is shown on create and hidden on destroy.
 */
package com.yy.mobile.pluginstartlive

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.spdt.annotation.SpdtMarker
import com.teldafen.mobile.spdt.spdt
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.pluginstartlive.component.test.TestLiveParamManager
import com.yy.mobile.pluginstartlive.media.viewfocus.FocusViewDelegate
import com.yy.mobile.pluginstartlive.preview.VideoPreviewController
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout
import com.yy.mobile.pluginstartlive.template.AnchorLiveRoom
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.ui.DialogBaseActivity
import com.yy.mobile.ui.ActivityBackHandler
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.log.Logger
import com.yymobile.core.media.LiveConfigType

@DelegateBind(presenter = AnchorLiveRoom::class)
open class AnchorLiveActivity : DialogBaseActivity<AnchorLiveRoom, AnchorLiveActivity>() {

    companion object {

        const val TAG = "AnchorLiveActivity"
    }

    /**
     * 聚焦测光手势处理
     */
    private var focusViewDelegate: FocusViewDelegate? = null
    private var previewController: VideoPreviewController? = null

    /**
     * ViewModule
     */
    private fun getViewModule(): AnchorLiveViewModule? {
        // ViewModelProviders.of(this) scopes the model to this activity, so every observer below
        // gets the same instance.
        return ViewModelProviders.of(this).get(AnchorLiveViewModule::class.java)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_live)
        GlobalActivityManager.addActivityToReport(javaClass.name)

        // This has to run after setContentView, because until then findViewById finds no views.
        previewController = VideoPreviewController(findViewById(R.id.videoPreviewLayout), this)

        focusViewDelegate = FocusViewDelegate(this,
                findViewById(R.id.mobile_live_template), findViewById<VideoPreviewLayout>(R.id.videoPreviewLayout))

        focusViewDelegate?.enableTouch()

        // 特定 spdt 环境下启用沉浸式状态栏
        if (spdt() is SpdtMarker) {
            ImmersionBar.with(this).init()
        }

        // The helpers above are assigned before these observers register, so any emitted value can
        // already reach them.
        listenerBehaveChange()
        listenerBackgroundChange()
        listenerSceneChange()

        showLiveParamPanel()
    }

    override fun handleStatusBar(): Boolean = true

    override fun onStop() {
        // The controller is stopped before super.onStop, whereas for pause and resume it is told
        // after super.
        previewController?.onStop()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        previewController?.onPause()
    }

    override fun onResume() {
        super.onResume()
        previewController?.onResume()
    }

    override fun onDestroy() {
        // These are safe calls because the LiveEnd observer may already have released and cleared
        // both helpers.
        previewController?.onDestroy()
        focusViewDelegate?.release()

        hideLiveParamPanel()
        super.onDestroy()
    }

    /**
     * 将 Activity 回调分发给 Fragment 和 Presenter
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fm = supportFragmentManager
        fm.fragments.forEach {
            // Entries in the fragment list are treated as possibly null, hence the safe call.
            it?.onActivityResult(requestCode, resultCode, data)
        }
        // The presenter gets the result only after every fragment has received it.
        mPresenter?.handleActivityResult(requestCode, resultCode, data)

    }


    override fun onBackPressed() {
        //接管onBackPressed事件
        Logger.debug(TAG, "-- onBackPressed")
        // A true result from handleBackPressed means the press was consumed; the default handling
        // runs only otherwise.
        if (!ActivityBackHandler.handleBackPressed(this)) {
            super.onBackPressed()
        }
    }

    /**
     * 添加监听
     */
    private fun listenerSceneChange() {
        getViewModule()?.scene?.observe(this, Observer {
            if (it == Scene.LiveEnd) {
                focusViewDelegate?.release()
                // Nulling the delegate and the controller keeps the later lifecycle calls and
                // onDestroy from reaching them a second time.
                focusViewDelegate = null
                previewController?.onDestroy()
                previewController = null
            }
        })
    }


    /**
     * 添加监听
     */
    private fun listenerBehaveChange() {
        getViewModule()?.curBehave?.observe(this, Observer {
            // Normal selects the normal preview, LianMai and CrossLianMai both select the PK
            // preview, and any other value leaves the preview unchanged.
            if (it == LiveConfigType.Normal) {
                previewController?.changePreviewToNormalState()
            }
            if (it == LiveConfigType.CrossLianMai || it == LiveConfigType.LianMai) {
                previewController?.changePreviewToPKState()
            }
        })
    }

    /**
     * 背景改变
     */
    private fun listenerBackgroundChange() {
        getViewModule()?.backgroundView?.observe(this, Observer {})
    }


    /***
     * 直播参数调试
     */

    private fun showLiveParamPanel() {
        TestLiveParamManager.showLiveParamPanel()
    }

    private fun hideLiveParamPanel() {
        TestLiveParamManager.hideLiveParamPanel()
    }

}
