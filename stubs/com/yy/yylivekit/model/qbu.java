package com.yy.yylivekit.model;

import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;

/** Stand-in for the live SDK's obfuscated camera preview parameters (what YLKCamera starts with). */
public class qbu {

    public final int width;
    public final int height;
    public final int fps;
    public final CameraUtils.CameraFacing facing;
    public final boolean displayPortrait;
    public final CameraInterface.CameraResolutionMode resolutionMode;

    public qbu(int width, int height, int fps, CameraUtils.CameraFacing facing, boolean displayPortrait,
               CameraInterface.CameraResolutionMode resolutionMode) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.facing = facing;
        this.displayPortrait = displayPortrait;
        this.resolutionMode = resolutionMode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + width + "x" + height + "@" + fps + ", " + facing
                + ", portrait=" + displayPortrait + ", " + resolutionMode + "}";
    }
}
