package com.yy.mediaframework;

/** Stand-in for the media SDK's codec probe: the device's hard H265 support, settable (default unsupported). */
public class YYVideoCodec {

    public enum Support {
        SUPPORTED,
        UNSUPPORTED
    }

    private static volatile Support supportH265 = Support.UNSUPPORTED;

    public static Support getSupportH265() {
        return supportH265;
    }

    /** Test control: what this device answers. */
    public static void setSupportH265(Support support) {
        supportH265 = support;
    }
}
