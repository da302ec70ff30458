package com.yy.mobile;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/** Stand-in for the host's event bus: a posted event reaches, on the posting thread, every observer of its class. */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public <T> Flowable<T> observeEvent(Class<T> cls) {
        return bus.ofType(cls).onBackpressureBuffer();
    }

    public void post(Object event) {
        bus.onNext(event);
    }
}
