package com.yymobile.core;

import com.yy.mobile.EventBus;

/** Stand-in for the host's service center: hands out the host's event bus. */
public class ServiceCenter {

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
