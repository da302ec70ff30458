package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the host's task executor: execute runs on a background thread, bcrp on the main looper. */
public class YYTaskExecutor {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void bcrp(Runnable task) {
        MAIN.post(task);
    }
}
