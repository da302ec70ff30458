package com.yy.mobile.ui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yy.mobile.config.AppConfig;

/** Stand-in for the host's toast helper (ToastUtils): a short android Toast on the main thread. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppConfig.getInstance().getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
