package com.yy.mobile;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * Stand-in for the host's RxEventBus (behind @BusEvent): a posted event reaches every registrant of
 * its class, on the main looper when registered with mainThread.
 */
public class RxEventBus {

    private static final RxEventBus DEFAULT = new RxEventBus();
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static RxEventBus getDefault() {
        return DEFAULT;
    }

    public <T> Flowable<T> register(Class<T> cls, boolean mainThread) {
        Flowable<T> events = bus.ofType(cls).onBackpressureBuffer();
        return mainThread ? events.observeOn(AndroidSchedulers.mainThread()) : events;
    }

    public void post(Object event) {
        bus.onNext(event);
    }
}
