package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * Stand-in for the sdkwrapper's publish status.
 */
public enum PublishStatus {
    IDLE, START_PUBLISH, STOP_PUBLISH, PUBLISH_SUCCESS, PUBLISH_FAILED
}
