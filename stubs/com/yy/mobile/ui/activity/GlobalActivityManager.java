package com.yy.mobile.ui.activity;

import com.yy.mobile.util.log.Logger;

/** Stand-in for the host's activity tracker: the host's activity report is not here, so a report is only logged. */
public final class GlobalActivityManager {

    private GlobalActivityManager() {
    }

    public static void addActivityToReport(String activityName) {
        Logger.info("GlobalActivityManager", "addActivityToReport: %s", activityName);
    }
}
