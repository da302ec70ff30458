/*
 * Owner of a CameraPreviewController with visibility, release and released-state calls.
 */
package com.yy.mobile.pluginstartlive.media.camera;

public interface CameraPreviewHolder {
    CameraPreviewController getCameraPreview();

    void setVisibility(boolean visible, boolean requestResetOrientation);

    void release();

    boolean isReleased();
}
