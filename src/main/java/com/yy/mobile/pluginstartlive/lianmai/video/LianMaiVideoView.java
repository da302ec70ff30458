/*
 * Wraps an AudienceVideoView and moves it into and out of a given container. toLianMaiMode
 * attaches the view at index 0, shows it, enables video and starts it with a config.
 * toUnLianMaiMode stops it, disables video, then detaches and hides it. pause and resume only
 * toggle video and leave the view in place. The instance registers with LifecycleManager when it
 * is constructed. The underlying view is released in onRelease, while release() only unregisters.
 * The remaining setters pass straight through to the view, and setNeedMixture forwards to the
 * VideoMixtureManager singleton.
 */
package com.yy.mobile.pluginstartlive.lianmai.video;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.config.AudienceVideoConfig;
import com.yy.mobile.util.lifecycle.LifecycleManager;
import com.yy.mobile.util.log.Logger;

/**
 * 主播端连麦视频视图
 */
public class LianMaiVideoView implements LifecycleManager.LifecycleObserver {

    private static final String TAG = "LianMaiVideoViewForAnchor";
    /**
     * One config instance is reused for every start.
     */
    private AudienceVideoConfig audienceConfig = new AudienceVideoConfig(1);

    private ViewGroup container;
    private AudienceVideoView audienceVideoView;

    public LianMaiVideoView(@NonNull AudienceVideoView audienceVideoView, @NonNull ViewGroup container) {
        // Registration happens in the constructor, so every instance stays registered with
        // LifecycleManager until release() is called.
        LifecycleManager.getInstance().register(this);
        this.container = container;
        this.audienceVideoView = audienceVideoView;
    }

    /**
     * 是否需要混画
     *
     * @param needMixture true 需要混画， false 不需要混画
     */
    public void setNeedMixture(boolean needMixture) {
        VideoMixtureManager.getInstance().setVideoNeedMixture(needMixture);
    }

    /**
     * 开始连麦模式
     */
    public void toLianMaiMode() {
        Logger.info(TAG, "toLianMaiMode: ");
        // Attaches and shows the view first, then enables video and starts it. toUnLianMaiMode
        // runs the same steps in reverse order.
        addToContainer();
        audienceVideoView.setVideoEnable(true);
        audienceVideoView.start(audienceConfig);
    }


    /**
     * 结束连麦模式
     */
    public void toUnLianMaiMode() {
        Logger.info(TAG, "toUnLianMaiMode: ");
        // Playback is stopped before the view is detached.
        audienceVideoView.stop();
        audienceVideoView.setVideoEnable(false);
        removeFromContainer();

    }

    /**
     * Only re-enables video and does not restart playback. The view stays wherever it currently
     * is.
     */
    public void resume() {
        Logger.info(TAG, "resume: ");
        audienceVideoView.setVideoEnable(true);
    }

    public void pause() {
        Logger.info(TAG, "pause: ");
        audienceVideoView.setVideoEnable(false);
    }

    /**
     * Only unregisters from LifecycleManager. audienceVideoView.release() is called in onRelease,
     * which this class never calls itself.
     */
    public void release() {
        Logger.info(TAG, "release called");
        LifecycleManager.getInstance().unregister(this);


    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        Logger.info(TAG, "setZOrderMediaOverlay: isMediaOverlay:%b", isMediaOverlay);
        audienceVideoView.setZOrderMediaOverlay(isMediaOverlay);
    }

    public void setZOrderTop(boolean onTop) {
        Logger.info(TAG, "setZOrderTop: onTop:%b", onTop);
        audienceVideoView.setZOrderOnTop(onTop);
    }

    public void setControlsVisible(boolean visible) {
        audienceVideoView.setControlsVisible(visible);
    }

    public void setMuted(boolean muted) {
        audienceVideoView.setMuted(muted);
    }

    public void setScaleToFill(boolean scaleToFill) {
        audienceVideoView.setScaleToFill(scaleToFill);
    }

    private void removeFromContainer() {
        // The parent check means a second call does not try to remove the view again. The view is
        // still set to GONE even when it is not attached.
        if (container != null && audienceVideoView.getParent() != null) {
            Logger.info(TAG, "removeFromContainer called with: container = [" + container + "]");
            container.removeView(audienceVideoView);
        }
        audienceVideoView.setVisibility(View.GONE);
    }

    private void addToContainer() {
        // Index 0 places the view behind the container's existing children. A view that already
        // has any parent, even a different one, is not added here but is still made visible.
        if (container != null && audienceVideoView.getParent() == null) {
            Logger.info(TAG, "addToContainer called with: container = [" + container + "]");
            container.addView(audienceVideoView, 0);
        }
        audienceVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInit() {
        Logger.info(TAG, "onInit called");
    }

    @Override
    public void onRelease() {
        Logger.info(TAG, "onRelease called");
        audienceVideoView.release();
    }

    @Override
    public String getName() {
        return "AUDIENCE_VIDEO";
    }
}
