package com.teldafen.mobile.spdt.annotation;

/**
 * Stand-in for spdt's flavour type of the build with Meitu face detection.
 */
public class FaceDetectFlavor implements SpdtMarker {
}
