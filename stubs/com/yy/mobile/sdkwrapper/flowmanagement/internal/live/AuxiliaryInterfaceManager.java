package com.yy.mobile.sdkwrapper.flowmanagement.internal.live;

/**
 * Stand-in for the sdkwrapper's auxiliary live interfaces: remembers that they were registered.
 */
public class AuxiliaryInterfaceManager {

    private static final AuxiliaryInterfaceManager INSTANCE = new AuxiliaryInterfaceManager();

    private boolean registered;

    public static AuxiliaryInterfaceManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        registered = true;
    }

    public boolean isRegistered() {
        return registered;
    }
}
