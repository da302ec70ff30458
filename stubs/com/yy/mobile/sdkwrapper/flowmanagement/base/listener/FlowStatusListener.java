package com.yy.mobile.sdkwrapper.flowmanagement.base.listener;

/**
 * Stand-in for the sdkwrapper's flow status listener; key names the observable that changed.
 */
public interface FlowStatusListener {
    void onFlowStatusChanged(String key);
}
