package com.yy.mobile;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/** Stand-in for the host's RxBus: a posted event reaches, on the posting thread, every registrant of its class. */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> Flowable<T> register(Class<T> cls) {
        return bus.ofType(cls).onBackpressureBuffer();
    }

    public void post(Object event) {
        bus.onNext(event);
    }
}
