package com.yy.mobile.sdkwrapper.flowmanagement.internal.manager;

/**
 * Stand-in for the sdkwrapper's flow manager: preparing is the SDK's own business, nothing to keep here.
 */
public class FlowManager {

    private static final FlowManager INSTANCE = new FlowManager();

    public static FlowManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
    }
}
