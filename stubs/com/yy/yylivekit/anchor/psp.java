package com.yy.yylivekit.anchor;

/**
 * Stand-in for the live SDK's obfuscated encoder settings: bfia width, bfib height, bfid bitrate
 * (bps), bfii frame rate. VideoParams fills them.
 */
public class psp {

    public int bfia;
    public int bfib;
    public int bfid;
    public int bfii;

    public psp(int width, int height, int bitrate, int frameRate) {
        this.bfia = width;
        this.bfib = height;
        this.bfid = bitrate;
        this.bfii = frameRate;
    }
}
