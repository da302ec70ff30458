package com.medialib.video;

/**
 * Stand-in for the media SDK's stream info records handed to QoS callbacks; the SDK also names
 * three of them by their agf types.
 */
public class MediaInfo {

    public static class PublishAudioInfo extends agf.akg {
    }

    public static class VideoLinkInfo {
        public int linkId;
        public int linkType;
        public int linkState;
        public int ip;
        public int port;
    }

    public static class PublisherStatInfo extends agf.ake {
    }

    public static class ForwardStatusInfo extends agf.ain {
    }
}
