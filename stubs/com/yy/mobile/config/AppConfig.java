package com.yy.mobile.config;

import android.content.Context;

/** Stand-in for the host's app config: the app context and the test-environment flag, both set by the host. */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();
    private volatile Context appContext;
    private volatile boolean testEnv;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        appContext = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }
}
