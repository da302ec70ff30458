package com.yymobile.core.media;

/** Stand-in for the host's media core: holds the host's current live config. */
public class MediaCore {

    private final LiveConfig liveConfig = new LiveConfig();

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }

    public static class LiveConfig {
        private final LiveConfigType configType = LiveConfigType.Normal;

        public LiveConfigType getConfigType() {
            return configType;
        }
    }
}
