package com.yy.android.sniper.api.event;

/**
 * Stand-in for sniper's event binder: subscribes a target's @BusEvent methods, and ends that.
 */
public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}
