/*
 * Shows the publisher's YLKCamera view inside a caller's container and drives that camera's
 * preview through the CameraPreviewController calls. The constructor moves the camera view into
 * the container, then start, change and stop calls pass PreviewParams.getSdkParams() to the camera
 * and keep currentParams and currentOrientation in step. Static fields shared by all instances
 * track which instance holds the running preview, so a start in one instance first stops
 * another's. release stops this preview and calls bfjp only when no instance still has one
 * running.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.teldafen.mobile.spdt.annotation.SpdtInject;
import com.teldafen.mobile.spdt.dks;
import com.yy.mediaframework.CameraUtils;
import com.yy.mediaframework.Constant;
import com.yy.mediaframework.screenshot.ScreenShotCallback;
import com.yy.mobile.pluginstartlive.media.detection.SpdtFaceDetect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoOrientation;
import com.yy.mobile.util.log.Logger;
import com.yy.yylivekit.anchor.Publisher;
import com.yy.yylivekit.anchor.YLKCamera;
import com.yy.yylivekit.model.qbu;


public class CameraPreview implements CameraPreviewController {

    private static final String TAG = "CameraPreview";

    /**
     * Number of instances with a started preview. startPreviewInternal stops the current holder
     * before incrementing, and stopPreview decrements only once per start, so the count moves
     * between 0 and 1.
     */
    private static int previewStartCount;
    // The instance whose preview runs, or null.
    private static CameraPreview previewHolder;
    /**
     * Per-instance flag that guards start and stop, so each start pairs with exactly one decrement
     * of previewStartCount.
     */
    private boolean previewStarted;
    private YLKCamera camera;
    /**
     * Last params sent to the camera, null while stopped; changePreviewParams compares against it
     * to skip repeats.
     */
    private PreviewParams currentParams;

    private VideoOrientation currentOrientation;
    private ViewGroup container;

    @SpdtInject
    SpdtFaceDetect mFaceDetect;

    public CameraPreview(ViewGroup container) {
        // Runs before mFaceDetect, the @SpdtInject field, is read further down.
        dks.oqo(this);
        camera = getPublisher().getCamera();
        Logger.info(TAG, "CameraPreview: construct");
        // With a null container nothing is attached, face detection is not set up, container stays
        // null and release skips removeAllViews.
        if (container != null) {
            // An Android view can have only one parent, so the shared camera view is detached from
            // any earlier container before addView; the -1, -1 arguments are MATCH_PARENT for
            // width and height.
            removeFromParent();
            container.addView(camera.bfiu(), -1, -1);
            this.container = container;
            camera.bfjs(mFaceDetect.createFaceDetection(container.getContext()));
        }
        CameraHolder.INSTANCE.setCameraPreview(this);
    }

    public void release() {
        Logger.info(TAG, "CameraPreview: release");
        // Stops the preview first, so the shared start count is decremented before bfjp. The camera
        // is kept while another instance holds a preview.
        stopPreview();
        if (previewStartCount == 0) {
            camera.bfjp();
        }
        if (container != null) {
            container.removeAllViews();
        }
        CameraHolder.INSTANCE.clearCameraPreview();
    }

    @Override
    public void startPreviewWithDefaults(boolean portrait, boolean front) {
        Logger.info(TAG, "startPreview with default params: mPreviewStarted:%b, mPreviewStartCountGlobal:%d", previewStarted, previewStartCount);
        // Ignored once started; a portrait, front call builds 720x1280 at 24 fps in range mode
        // through buildParams.
        if (!previewStarted) {

            PreviewParams params = buildParams(portrait, front);
            startPreviewInternal(params);
        }
    }

    @Override
    public void startPreview(PreviewParams previewParams) {
        Logger.info(TAG, "startPreview: mPreviewStarted:%b, mPreviewStartCountGlobal:%d, previewParams:%s", previewStarted, previewStartCount, previewParams);
        // Ignored while this instance's preview runs or when params are null; a running preview is
        // altered through changePreviewParams instead.
        if (!previewStarted && previewParams != null) {
            startPreviewInternal(previewParams);
        }
    }

    @Override
    public boolean isPreviewStarted() {
        return previewStarted;
    }


    @Override
    public void stopPreview() {
        Logger.info(TAG, "stopPreview: mPreviewStarted:%b", previewStarted);
        // No-op when not started, so the second stop, as in release after an explicit stopPreview,
        // cannot push the shared count below zero.
        if (previewStarted) {

            camera.bfix();

            previewStartCount--;
            previewStarted = false;
            // Clearing holder, params and orientation makes getOrientation return null and lets
            // the next changePreviewParams send any params.
            previewHolder = null;
            currentParams = null;
            currentOrientation = null;
        }
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        Logger.info(TAG, "setZOrderTop() called with: onTop = [" + onTop + "]");

        camera.bfiu().setZOrderOnTop(onTop);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        Logger.info(TAG, "setZOrderMediaOverlay() called with: isMediaOverlay = [" + isMediaOverlay + "]");

        camera.bfiu().setZOrderMediaOverlay(isMediaOverlay);
    }

    @Override
    public void enableMirror(boolean enable) {
        Logger.info(TAG, "enableMirror() called with: enable = [" + enable + "]");

        camera.bfjb(enable);
    }

    @Override
    public void switchCamera() {
        // The logged facing is the one before bfiz runs.
        Logger.info(TAG, "switchPreviewCamera, facing:%s",camera.bfjn());
        camera.bfiz();
    }

    @Override
    public boolean isCameraOpened() {
        return camera.bfiy();
    }

    @Override
    public boolean isFrontCamera() {
        CameraUtils.CameraFacing facing = camera.bfjn();
        // Comparing from the constant side returns false when bfjn yields null.
        return CameraUtils.CameraFacing.FacingFront.equals(facing);
    }

    @Override
    public void onTouch(MotionEvent event) {
        camera.bfiu().onTouch(event);
    }

    @Override
    public VideoOrientation getOrientation() {
        // Null before any start or change and after stopPreview; otherwise Portrait or Landscape
        // taken from the last params' displayPortrait.
        return currentOrientation;

    }

    @Override
    public void changePreviewParams(PreviewParams previewParams) {
        Logger.info(TAG, "changeCameraPreviewParams() called with: previewParams = [" + previewParams + "]");
        // Null or equal params skip the SDK call, and equality ignores sdkParams.
        if (previewParams == null || previewParams.equals(currentParams)) {
            return;
        }
        Logger.info(TAG, "changeCameraPreviewParams inner: mCurPreviewParams:%s", currentParams);

        // Does not check previewStarted or touch previewStartCount; it calls bfjq rather than
        // bfiw, and on a stopped instance it still sets currentParams and the orientation.
        qbu sdkParams = previewParams.getSdkParams();
        camera.bfjq(sdkParams);
        currentParams = previewParams;
        updateOrientation(previewParams);
    }

    @Override
    public void takeScreenShot(final ScreenShotListener listener) {
        // A null listener still requests the shot; each callback checks it and drops the result.
        camera.bfja(new ScreenShotCallback() {
            @Override
            public void onTaked(Bitmap bitmap) {
                if (listener != null) {
                    listener.onScreenShot(bitmap);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onScreenShotError(throwable);
                }
            }
        });
    }


    private void removeFromParent() {
        // Only a ViewGroup parent can remove the view; a parent of any other type is left as is.
        ViewParent parent = camera.bfiu().getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(camera.bfiu());
        }
    }

    @Override
    public void setExtraPerformance(Constant.ExtraPerformance extraPerformance, Boolean enable, int level) {
        camera.bfjd(extraPerformance, enable, level);
    }

    @Override
    public void setFlashEnabled(Boolean enabled) {
        camera.bfje(enabled);
    }

    private Publisher getPublisher() {
        return Publisher.getInstance();
    }

    private PreviewParams buildParams(boolean portrait, boolean front) {
        // Example: portrait gives 720 wide by 1280 high, landscape gives 1280 by 720; frame rate
        // is fixed at 24 and mode at range.
        int width = portrait ? 720 : 1280;
        int height = portrait ? 1280 : 720;
        YYCamera.CameraFacing facing = front ? YYCamera.CameraFacing.Front : YYCamera.CameraFacing.Back;
        return new PreviewParams(width, height, 24, facing, portrait, YYCamera.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE);
    }

    private void startPreviewInternal(PreviewParams previewParams) {
        // This instance has not started yet, so a positive count means another instance still
        // holds a preview. That instance stops its preview before starting with these params.
        if (previewStartCount > 0) {
            Logger.info(TAG, "startPreviewInternal: stopPreview");
            previewHolder.stopPreview();
        }
        Logger.info(TAG, "startPreviewInternal");

        // The previous holder is already stopped here; the count, flag and holder are set only
        // after bfiw returns, so an exception from it leaves this instance unstarted.
        qbu sdkParams = previewParams.getSdkParams();
        camera.bfiw(sdkParams);

        currentParams = previewParams;
        // Example: A is running with count 1 and B starts; A.stopPreview drops the count to 0 and
        // clears the holder, then this raises it to 1 and makes B the holder.
        previewStartCount++;
        previewStarted = true;
        previewHolder = this;
        updateOrientation(previewParams);
    }

    private void updateOrientation(PreviewParams previewParams) {
        if (previewParams == null) {
            Logger.warn(TAG, "updateOrientation: null previewParams");
            return;
        }
        Logger.info(TAG, "updateOrientation: before mCurOrientation:%s", currentOrientation);
        // Only displayPortrait decides the orientation; width and height are not consulted.
        this.currentOrientation = previewParams.displayPortrait ? VideoOrientation.Portrait : VideoOrientation.Landscape;
        Logger.info(TAG, "updateOrientation: after mCurOrientation:%s", currentOrientation);
    }

}
