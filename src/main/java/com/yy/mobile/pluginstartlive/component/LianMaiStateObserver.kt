/*
 * Reacts to live config type changes for the second-mic layout. LianMai or CrossLianMai swaps a
 * fresh black background into the container, switches the anchor view to LianMai mode and passes
 * the audience video view and that background to changeVideoviewToLianmaiState. Normal removes the
 * background and switches the anchor view back, and other types are ignored. The component's
 * mBgView carries the background between changes, so each branch removes the one added last. If
 * container is not a ViewGroup, nothing is added or removed.
 */
package com.yy.mobile.pluginstartlive.component

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yymobile.core.media.LiveConfigType

internal class LianMaiStateObserver(private val activity: FragmentActivity,
                              private val videoView: AudienceVideoView,
                              private val component: SecondMicVideoComponent,
                              private val container: View?) : Observer<LiveConfigType> {

    override fun onChanged(type: LiveConfigType?) {
        if (type == null) {
            return
        }

        when(type) {
            LiveConfigType.CrossLianMai ,
            LiveConfigType.LianMai -> {
                // A new black background view is made for each LianMai change and replaces the
                // previous one. It is added at index 0 so it sits behind the container's other
                // children.
                (container as? ViewGroup)?.removeView(component.mBgView)
                val bgView = View(activity)
                bgView.setBackgroundColor(Color.BLACK)
                bgView.visibility = View.VISIBLE
                component.mBgView = bgView
                component.mLianMaiVideoViewForAnchor?.toLianMaiMode()
                (container as? ViewGroup)?.addView(component.mBgView, 0)
                // mBgView was assigned a few lines above, so the non-null assertion holds here.
                component.changeVideoviewToLianmaiState(videoView, component.mBgView!!)
            }
            LiveConfigType.Normal -> {
                (container as? ViewGroup)?.removeView(component.mBgView)
                component.mLianMaiVideoViewForAnchor?.toUnLianMaiMode()
            }
            else -> {
            }
        }
    }
}
