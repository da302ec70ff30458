package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sdkwrapper's listener dispatcher: performs an action on each listener of a
 * snapshot of the list, so listeners may add or remove themselves meanwhile.
 */
public class ListenerDispatcher<T> {

    public interface Action<T> {
        void perform(@NonNull T t);
    }

    public void dispatch(List<T> listeners, Action<T> action) {
        if (listeners == null || action == null) {
            return;
        }
        for (T listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                action.perform(listener);
            }
        }
    }
}
