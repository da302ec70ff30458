package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.config.AudienceVideoConfig;

/**
 * Stand-in for the sdkwrapper's audience video view: a FrameLayout holding the SurfaceView the
 * other party's video would be drawn on. It keeps whether it plays, with video on or off, muted
 * or not, scaled to fill or not, with or without controls.
 */
public class AudienceVideoView extends FrameLayout {

    private final SurfaceView surfaceView;
    private AudienceVideoConfig config;
    private boolean videoEnable;
    private boolean muted;
    private boolean scaleToFill;
    private boolean controlsVisible = true;

    public AudienceVideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setVideoEnable(boolean enable) {
        videoEnable = enable;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setScaleToFill(boolean scaleToFill) {
        this.scaleToFill = scaleToFill;
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
    }

    public void start(AudienceVideoConfig config) {
        this.config = config;
    }

    public void stop() {
        config = null;
    }

    public void release() {
        stop();
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        surfaceView.setZOrderMediaOverlay(isMediaOverlay);
    }

    public void setZOrderOnTop(boolean onTop) {
        surfaceView.setZOrderOnTop(onTop);
    }

    /** true between start and stop/release */
    public boolean isPlaying() {
        return config != null;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isScaleToFill() {
        return scaleToFill;
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }
}
