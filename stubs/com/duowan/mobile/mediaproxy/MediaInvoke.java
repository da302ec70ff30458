package com.duowan.mobile.mediaproxy;

import java.util.Map;

/** Stand-in for the media proxy's invoke types: a channel's metadata (key to value). */
public class MediaInvoke {

    public static class ChannelMetaData {
        public Map<Byte, Integer> channelMetaData;
    }
}
