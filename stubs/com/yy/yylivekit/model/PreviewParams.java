package com.yy.yylivekit.model;

import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;

/** Stand-in for the live SDK's clear-named preview parameters (YLKCamera.startPreview); the same values as qbu. */
public class PreviewParams extends qbu {

    public PreviewParams(int width, int height, int fps, CameraUtils.CameraFacing facing, boolean portrait,
                         CameraInterface.CameraResolutionMode resolutionMode) {
        super(width, height, fps, facing, portrait, resolutionMode);
    }
}
