package com.medialib.video;

/** Stand-in for the media SDK's obfuscated names of the stream error, status and info records. */
public class agf {

    public static class ake {
    }

    public static class ain {
    }

    public static class akg {
    }
}
