package com.yy.mediaframework;

/** Stand-in for the media SDK's camera types: facing and preview size. */
public class CameraUtils {

    public enum CameraFacing {
        FacingFront,
        FacingBack
    }

    public static class PreviewSize {
        public int width;
        public int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
