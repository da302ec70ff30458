package com.yy.mobile.ui.activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the host's activity tracker: records the activity names reported to it. */
public final class GlobalActivityManager {

    private static final List<String> REPORTED = Collections.synchronizedList(new ArrayList<String>());

    private GlobalActivityManager() {
    }

    public static void addActivityToReport(String activityName) {
        REPORTED.add(activityName);
    }

    /** The names reported so far, oldest first. */
    public static List<String> getActivitiesToReport() {
        return new ArrayList<>(REPORTED);
    }
}
