package com.medialib.video;

/** Stand-in for the media SDK's stream info records handed to QoS callbacks. */
public class MediaInfo {

    public static class PublishAudioInfo {
    }

    public static class VideoLinkInfo {
        public int linkId;
        public int linkType;
        public int linkState;
        public int ip;
        public int port;
    }

    public static class PublisherStatInfo {
    }

    public static class ForwardStatusInfo {
    }
}
