package com.yy.android.sniper.api.event;

/**
 * Stand-in for sniper's event interface: a class whose @BusEvent methods are bound and unbound
 * through its generated $$EventBinder.
 */
public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
