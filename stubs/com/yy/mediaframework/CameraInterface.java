package com.yy.mediaframework;

/** Stand-in for the media SDK's camera interface types: how a preview resolution is chosen. */
public class CameraInterface {

    public enum CameraResolutionMode {
        CAMERA_RESOLUTION_RANGE_MODE,
        CAMERA_RESOLUTION_PRECISE_MODE
    }
}
