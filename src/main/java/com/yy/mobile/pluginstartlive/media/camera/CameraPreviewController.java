/*
 * Contract for driving a camera preview: start with defaults or explicit PreviewParams, change
 * params while running, stop, and adjust view z-order, mirroring, facing, flash, touch and extra
 * performance settings. CameraPreview implements it, and getOrientation reflects the last applied
 * params.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.view.MotionEvent;

import com.yy.mediaframework.Constant;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoOrientation;

public interface CameraPreviewController {
    void startPreviewWithDefaults(boolean displayPortrait, boolean front);

    void startPreview(PreviewParams previewParams);

    boolean isPreviewStarted();


    void stopPreview();

    void setZOrderOnTop(boolean onTop);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void enableMirror(boolean enable);

    void switchCamera();

    boolean isCameraOpened();

    boolean isFrontCamera();

    void changePreviewParams(PreviewParams params);

    void takeScreenShot(ScreenShotListener screenShotListener);

    void onTouch(MotionEvent event);

    void setExtraPerformance(Constant.ExtraPerformance extraPerformance, Boolean enable, int level);

    void setFlashEnabled(Boolean enable);

    VideoOrientation getOrientation();
}
