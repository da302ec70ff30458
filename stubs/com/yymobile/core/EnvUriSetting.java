package com.yymobile.core;

import com.yy.mobile.config.AppConfig;

/** Stand-in for the host's server environment setting: Test in a test environment, else Product. */
public enum EnvUriSetting {
    Product, Test;

    public static EnvUriSetting getUriSetting() {
        return AppConfig.getInstance().isTestEnv() ? Test : Product;
    }
}
