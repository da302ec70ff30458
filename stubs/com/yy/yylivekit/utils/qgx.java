package com.yy.yylivekit.utils;

import com.yy.yylivekit.model.VideoQuality;

/**
 * Stand-in for the live SDK's obfuscated quality lookup: the quality a stream of this bitrate
 * (kbps) and frame rate is sent as. The publisher's qualities send 800, 1200 and 2000 kbps; the
 * bitrate per frame is taken at 24 fps.
 */
public class qgx {

    public static VideoQuality bhdp(int bitrateKbps, int frameRate) {
        int at24fps = bitrateKbps * 24 / Math.max(1, frameRate);
        if (at24fps >= 1600) {
            return VideoQuality.SuperHD;
        }
        if (at24fps >= 1200) {
            return VideoQuality.HD;
        }
        return VideoQuality.SD;
    }
}
