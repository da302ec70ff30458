package com.yy.mobile.ui.screencapture;

/** Stand-in for the host's screen-capture panel dimensions (pixels), set by the host. */
public final class ScreenCaptureDimens {

    public static int screenHeight;
    public static int screenWidth;
    public static int panelHeight;

    private ScreenCaptureDimens() {
    }
}
