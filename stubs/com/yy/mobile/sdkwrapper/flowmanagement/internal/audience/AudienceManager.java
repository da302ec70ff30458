package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience;

/**
 * Stand-in for the sdkwrapper's audience stream manager. The plug-in only resets it
 * when publishing stops, and no audience streams are kept here, so reset has nothing to clear.
 */
public class AudienceManager {

    private static final AudienceManager INSTANCE = new AudienceManager();

    public static AudienceManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
