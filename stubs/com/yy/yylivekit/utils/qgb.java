package com.yy.yylivekit.utils;

/** Stand-in for the live SDK's obfuscated frame-rate helper: a frame rate as the quality lookup takes it (at least 1). */
public class qgb {

    public static int bhbd(int frameRate) {
        return Math.max(1, frameRate);
    }
}
