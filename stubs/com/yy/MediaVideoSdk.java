package com.yy;

import com.duowan.mobile.mediaproxy.MediaInvoke;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the media SDK's entry: its metadata API keeps the channel metadata set per app id;
 * join reports go to the media server, which is not here. Test query: getMetaDataApi().getMetaData(appId).
 */
public class MediaVideoSdk {

    public static class MetaDataApi {

        private final Map<Integer, Map<Long, MediaInvoke.ChannelMetaData>> metaData = new HashMap<>();

        public void reportJoin(int appId, int appId2) {
        }

        public synchronized void setMetaData(int appId, Map<Long, MediaInvoke.ChannelMetaData> channelMetaData) {
            metaData.put(appId, channelMetaData);
        }

        public synchronized Map<Long, MediaInvoke.ChannelMetaData> getMetaData(int appId) {
            return metaData.get(appId);
        }
    }

    private static final MediaVideoSdk INSTANCE = new MediaVideoSdk();

    public static MediaVideoSdk instance() {
        return INSTANCE;
    }

    private final MetaDataApi metaDataApi = new MetaDataApi();

    public MetaDataApi getMetaDataApi() {
        return metaDataApi;
    }
}
