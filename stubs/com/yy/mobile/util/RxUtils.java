package com.yy.mobile.util;

import com.yy.mobile.util.log.Logger;

import io.reactivex.functions.Consumer;

/** Stand-in for the host's Rx utility: an error consumer that logs. */
public class RxUtils {

    public static Consumer<Throwable> errorConsumer(final String tag) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.error(tag, throwable);
            }
        };
    }
}
