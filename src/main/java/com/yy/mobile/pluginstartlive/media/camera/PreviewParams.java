/*
 * Immutable preview settings in this layer's own camera enums, paired with the SDK qbu object
 * built from them. The constructor converts facing and resolution mode through YYCamera and builds
 * the qbu once; CameraPreview passes getSdkParams() to the camera and uses equals to skip repeated
 * changes.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import com.yy.yylivekit.model.qbu;


public class PreviewParams {

    public final int width;

    public final int height;

    public final int fps;

    public final boolean displayPortrait;

    public final YYCamera.CameraFacing cameraFacing;

    public final YYCamera.CameraResolutionMode resMode;

    /**
     * Built once in the constructor and never rebuilt; it is left out of equals, hashCode and
     * toString.
     */
    private  qbu sdkParams;

    public PreviewParams(int width, int height, int fps, YYCamera.CameraFacing cameraFacing, boolean displayPortrait, YYCamera.CameraResolutionMode resMode) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.cameraFacing = cameraFacing;
        this.displayPortrait = displayPortrait;
        this.resMode = resMode;
        // A null facing becomes FacingFront and a null mode becomes range mode inside the qbu,
        // while the public fields keep the nulls.
        this.sdkParams = new qbu(width, height, fps, YYCamera.convertCameraFacing(cameraFacing), displayPortrait, YYCamera.convertResolutionMode(resMode));
    }

    public qbu getSdkParams() {
        return sdkParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PreviewParams params = (PreviewParams) o;

        if (width != params.width) return false;
        if (height != params.height) return false;
        if (fps != params.fps) return false;
        if (displayPortrait != params.displayPortrait) return false;
        if (cameraFacing != params.cameraFacing) return false;
        return resMode == params.resMode;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal params always share a hash code.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + fps;
        result = 31 * result + (displayPortrait ? 1 : 0);
        result = 31 * result + (cameraFacing != null ? cameraFacing.hashCode() : 0);
        result = 31 * result + (resMode != null ? resMode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PreviewParams{" +
                "width=" + width +
                ", height=" + height +
                ", fps=" + fps +
                ", cameraFacing=" + cameraFacing +
                ", displayPortrait=" + displayPortrait +
                ", resMode=" + resMode +
                '}';
    }
}
