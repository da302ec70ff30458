package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

/**
 * Stand-in for the sdkwrapper's media flow channel state.
 */
public enum FlowChannelState {
    LEAVED, JOIN_SUCCESS, JOIN_FAILED
}
