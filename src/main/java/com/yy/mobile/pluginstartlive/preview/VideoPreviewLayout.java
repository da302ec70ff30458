/*
 * Camera preview view that owns the capture and publish pipeline for the start-live flow. init
 * builds a CameraPreview with this layout as its holder, wraps it in a VideoPublisher and
 * registers that publisher with the shared LiveParamManager. release stops the publisher, then the
 * preview, then unregisters from LiveParamManager and marks the layout released. Callers such as
 * FocusViewDelegate check isReleased before using getCameraPreview, which returns null afterwards.
 */
package com.yy.mobile.pluginstartlive.preview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisherApi;
import com.yy.mobile.pluginstartlive.media.camera.CameraPreview;
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewController;
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewHolder;
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager;
import com.yy.mobile.util.log.Logger;

/**
 * Desc: 对外提供一个bar具有内部视频状态机制的控件，引用使用时，需维护生命周期，防止内存泄漏
 */
public class VideoPreviewLayout extends FrameLayout implements CameraPreviewHolder {
    private static final String TAG = "VideoPreviewLayout";
    private VideoPublisherApi mVideoPublisher;
    private CameraPreviewController mCameraPreview;
    private boolean mIsReleased;

    public VideoPreviewLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor chains here, so any inflation path gets a ready preview and publisher.
     */
    private void init() {
        mIsReleased = false;
        mCameraPreview = new CameraPreview(this);
        mVideoPublisher = new VideoPublisher(mCameraPreview);
        LiveParamManager.INSTANCE.initialize(mVideoPublisher);
    }

    @Override
    public void release() {
        Logger.info(TAG, "release");
        mVideoPublisher.release();
        ((CameraPreview) mCameraPreview).release();
        LiveParamManager.INSTANCE.unInitialize();
        mVideoPublisher = null;
        mCameraPreview = null;
        mIsReleased = true;
    }

    @Override
    public boolean isReleased() {
        // True after release, or whenever either component is missing.
        return mIsReleased || mVideoPublisher == null || mCameraPreview == null;
    }

    @Override
    public CameraPreviewController getCameraPreview() {
        return mCameraPreview;
    }

    @Override
    public void setVisibility(boolean isVisible, boolean isFullScreen) {
        // When hidden, the layout keeps its space with INVISIBLE unless full screen, where GONE
        // removes it from layout.
        setVisibility(isVisible ? View.VISIBLE : isFullScreen ? View.GONE : View.INVISIBLE);
    }

    public void setMicNo(int no) {
        // Does nothing after release, when the publisher is null.
        if (mVideoPublisher != null) {
            mVideoPublisher.setMicNo(no);
        }
    }
}
