package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.config;

/**
 * Stand-in for the sdkwrapper's audience video config: the mic position the view plays.
 */
public class AudienceVideoConfig {

    private final int micNo;

    public AudienceVideoConfig(int micNo) {
        this.micNo = micNo;
    }
}
