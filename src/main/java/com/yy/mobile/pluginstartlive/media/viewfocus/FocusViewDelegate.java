/*
 * Shows a tap-to-focus ring over the camera preview and forwards root touches to the camera. The
 * constructor adds a hidden ImageView to the root. enableTouch installs a CameraTouchListener that
 * reports taps through updateTouchPosition and raw events through dispatchTouch.
 * updateTouchPosition places the ring centred on the tap and runs one reused AnimatorSet that
 * shows the ring, scales it and hides it at the end. dispatchTouch hands events to the camera
 * preview's onTouch. release detaches the listener and drops the views, after which showFocus only
 * logs and returns.
 */
package com.yy.mobile.pluginstartlive.media.viewfocus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.mobile.pluginstartlive.AnchorLiveViewModule;
import com.yy.mobile.pluginstartlive.R;
import com.yy.mobile.pluginstartlive.error.StartLiveUtils;
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout;
import com.yy.mobile.ui.utils.DensityUtils;
import com.yy.mobile.util.log.Logger;

import mobile.yy.com.toucheventbus.TouchEventHandlerUtil;

/**
 * Desc: 对焦控件的管理代理类，管理着对焦控件显示时机，动画变换，焦点设置角色
 */
public class FocusViewDelegate implements CameraClickView {
    private static final String TAG = "FocusViewDelegate";

    private ViewGroup rootView;
    private View focusView;
    /**
     * Ring width in pixels, used to centre the ring on the tap; it comes from the drawable, so it
     * is known before the ImageView is ever laid out.
     */
    private int focusViewWidth;
    /**
     * Built on the first tap and reused; its single listener is swapped on each tap and removed on
     * release.
     */
    private AnimatorSet animatorSet;

    private AnchorLiveViewModule liveViewModule;
    private VideoPreviewLayout previewLayout;

    public FocusViewDelegate(Activity context, ViewGroup rootView, VideoPreviewLayout previewLayout) {
        liveViewModule = StartLiveUtils.getViewModel(context, AnchorLiveViewModule.class);

        ImageView focusView = new ImageView(context);
        Drawable drawable = context.getResources().getDrawable(R.drawable.lr_video_click_focus);
        // Falls back to 70 dp when the drawable is missing, so the centring arithmetic still has a
        // width.
        focusViewWidth = drawable != null ? drawable.getIntrinsicWidth() : DensityUtils.dpToPx(context, 70f);
        focusView.setImageDrawable(drawable);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        focusView.setLayoutParams(layoutParams);
        // Added in the GONE state; the animator's start listener is what makes it visible.
        rootView.addView(focusView);
        focusView.setVisibility(View.GONE);

        this.rootView = rootView;
        this.focusView = focusView;
        this.previewLayout = previewLayout;
    }

    /**
     * Root touches go to a CameraTouchListener that is given this delegate, which calls back into
     * updateTouchPosition and dispatchTouch.
     */
    public void enableTouch() {
        rootView.setOnTouchListener(new CameraTouchListener(this));
        rootView.setClickable(true);
    }

    /**
     * Undoes enableTouch and stops the ring; nulling the views makes later showFocus calls and
     * late animator callbacks return without touching them.
     */
    public void release () {
        rootView.setOnTouchListener(null);
        rootView.setClickable(false);
        if (null != animatorSet && animatorSet.isStarted()) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
        animatorSet = null;
        focusView = null;
        rootView = null;
        previewLayout = null;
    }

    @Override
    public void updateTouchPosition(float x, float y) {
        Logger.debug(TAG, "showVideoClickFocus: x:%f, y:%f", x, y);
        showFocus(x, y);
    }

    @Override
    public void dispatchTouch(MotionEvent ev) {
        // Forwards only while the preview exists, is not released and has started; isReleased is
        // checked first because getCameraPreview returns null after VideoPreviewLayout.release.
        if (previewLayout != null && !previewLayout.isReleased() && previewLayout.getCameraPreview().isPreviewStarted()) {
            Logger.info(TAG, "onTouch: executed");
            TouchEventHandlerUtil.reviseToView(previewLayout, ev);
            previewLayout.getCameraPreview().onTouch(ev);
        }
    }

    private void showFocus(float x, float y) {
        // The module is notified before any check, so this fires even when no ring is drawn.
        if (liveViewModule != null) {
            liveViewModule.getPreviewClicked().setValue(null);
        }

        if (focusView == null) {
            Logger.warn(TAG, "showFocus warn: FocusView has release!");
            return;
        }
        if (rootView == null) {
            Logger.warn(TAG, "showFocus: mRootView has release!");
            return;
        }
        Logger.info(TAG, "showFocus start execute, x:%f, y:%f", x, y);
        final int[] location = new int[2];
        rootView.getLocationInWindow(location);
        // Rejects taps whose x lies left of the root's left edge in the window or whose y exceeds
        // the root's height.
        if (location[0] > x || y > rootView.getHeight()) {
            Logger.info(TAG, "no Click on View.");
            return;
        }

        // Scale runs from 1.1 to 0.9 over 300 ms, while the constant-alpha animator stretches the
        // set to 800 ms; that is how long the ring stays on screen before the end listener hides
        // it.
        if (null == animatorSet) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    //focus放大缩小一开始执行,设置时间
                    ObjectAnimator.ofFloat(focusView, "scaleX", 1.1f, 0.9f).setDuration(300),
                    ObjectAnimator.ofFloat(focusView, "scaleY", 1.1f, 0.9f).setDuration(300)
            );
            animatorSet.play(ObjectAnimator.ofFloat(focusView, "alpha", 1.0f, 1.0f).setDuration(800));
        }
        // A new tap restarts the ring: hide it and cancel any running set; cancel still delivers
        // onAnimationEnd to the old listener, which also hides the view.
        if (focusView.isShown()) {
            focusView.setVisibility(View.GONE);
        }
        if (animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)focusView.getLayoutParams();

        float rootX = rootView.getX();
        // Centres the ring on the tap's x relative to the root: for example, x 500 with the root
        // at window x 100 and a width of 140 gives leftMargin 330 and rightMargin equal to the
        // root width minus 470.
        layoutParams.leftMargin = ((int)(x - location[0])) - (focusViewWidth / 2);
        layoutParams.rightMargin = rootView.getWidth() - ((int) (x - location[0]) + (focusViewWidth / 2));
        // Puts the ring's bottom edge at the tap's y, using the view's last laid-out height.
        layoutParams.topMargin = ((int) y) - focusView.getHeight();
        focusView.setLayoutParams(layoutParams);
        // Clears the previous tap's listener so only one show/hide pair is attached.
        animatorSet.removeAllListeners();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // The null checks cover callbacks that arrive after release has nulled focusView.
                if (focusView != null && focusView.isShown()) {
                    focusView.setVisibility(View.GONE);
                }
            }

            public void onAnimationStart(Animator animation) {
                if (focusView != null) {
                    focusView.setVisibility(View.VISIBLE);
                }
            }
        });

        animatorSet.start();
    }

    /**
     * Cancels without removing the listener, so onAnimationEnd still hides the ring.
     */
    public void cancelAnimation() {
        if (null != animatorSet && animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }
}
