package com.yymobile.core.utils;

import com.yy.mobile.config.AppConfig;

/** Stand-in for the host's environment selector: the test value in a test environment. */
public class EnvSelector {

    public static <T> T select(T testValue, T productValue) {
        return AppConfig.getInstance().isTestEnv() ? testValue : productValue;
    }
}
