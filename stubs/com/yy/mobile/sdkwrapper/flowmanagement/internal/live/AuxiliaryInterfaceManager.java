package com.yy.mobile.sdkwrapper.flowmanagement.internal.live;

/**
 * Stand-in for the sdkwrapper's auxiliary live interfaces: registering them is the SDK's own business, nothing to keep here.
 */
public class AuxiliaryInterfaceManager {

    private static final AuxiliaryInterfaceManager INSTANCE = new AuxiliaryInterfaceManager();

    public static AuxiliaryInterfaceManager getInstance() {
        return INSTANCE;
    }

    public void register() {
    }
}
