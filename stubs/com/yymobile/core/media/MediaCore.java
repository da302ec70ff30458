package com.yymobile.core.media;

/** Stand-in for the host's media core: holds the current live config (settable by the host). */
public class MediaCore {

    private final LiveConfig liveConfig = new LiveConfig();

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }

    public static class LiveConfig {
        private volatile LiveConfigType configType = LiveConfigType.Normal;

        public LiveConfigType getConfigType() {
            return configType;
        }

        public void setConfigType(LiveConfigType configType) {
            this.configType = configType;
        }
    }
}
