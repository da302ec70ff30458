/*
 * Shows a camera preview inside a fragment-style component and ties it to the lifecycle. The
 * preview layout is found once when the view is created, the camera preview starts on each resume,
 * stops on each pause, and the layout is released on destroy. Every call goes through safe calls,
 * so if the view was never created these callbacks do nothing.
 */
package com.yy.mobile.pluginstartlive.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout
import com.yy.mobile.ui.basicchanneltemplate.component.Component

class PreviewComponent: Component<MvpPresenter<MvpView>, MvpView>() {


    private var preview: VideoPreviewLayout ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(
            R.layout.fragment_live_preview, container, false
        )
        // Stored so the lifecycle callbacks below can reach the camera preview; it stays null if
        // the layout has no view with this id.
        this.preview =  view.findViewById<VideoPreviewLayout>(R.id.videoPreviewLayout)

        return view
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the preview restarts after each pause.
        this.preview?.cameraPreview?.startPreviewWithDefaults(true, true)

    }

    override fun onPause() {
        super.onPause()
        this.preview?.cameraPreview?.stopPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy rather than onDestroyView, after the pause has already stopped the
        // preview.
        this.preview?.release()
    }




}
