package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * Stand-in for the sdkwrapper's video orientation.
 */
public enum VideoOrientation {
    Portrait, Landscape
}
