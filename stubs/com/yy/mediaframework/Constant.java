package com.yy.mediaframework;

/** Stand-in for the media SDK's constants: the extra camera performance switches. */
public class Constant {

    public enum ExtraPerformance {
        HighFrameRate,
        LowLight
    }
}
