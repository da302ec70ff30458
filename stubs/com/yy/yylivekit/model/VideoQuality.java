package com.yy.yylivekit.model;

/** Stand-in for the live SDK's stream qualities, lowest first. */
public enum VideoQuality {
    SD,
    HD,
    SuperHD;

    /** The number the prepare-live server knows a quality by: 1, 2, 3; 0 for none. */
    public static int weight(VideoQuality quality) {
        return quality == null ? 0 : quality.ordinal() + 1;
    }
}
