package com.medialib.video;

/** Stand-in for the media SDK's statistics records handed to anchor.QosEventHandler. */
public class MediaStats {

    public static class AudioInfo {
    }

    public static class EncodeInfo {
    }

    public static class StreamInfo {
    }

    public static class RecordInfo {
    }

    public static class VideoInfo {
    }
}
