package com.yy.mobile.ui.meidabasicvideoview.compat.layout.config;

/** Stand-in for the host's video layout constants. */
public final class VideoLayoutConfig {

    /** Top margin of the half-screen (PK/line) video area, in dp. */
    public static final float TOP_MARGIN_DP = 80f;

    private VideoLayoutConfig() {
    }
}
