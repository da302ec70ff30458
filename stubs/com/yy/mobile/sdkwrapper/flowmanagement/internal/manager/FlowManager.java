package com.yy.mobile.sdkwrapper.flowmanagement.internal.manager;

/**
 * Stand-in for the sdkwrapper's flow manager: remembers that it was prepared.
 */
public class FlowManager {

    private static final FlowManager INSTANCE = new FlowManager();

    private boolean prepared;

    public static FlowManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }
}
