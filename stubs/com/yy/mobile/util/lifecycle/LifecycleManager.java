package com.yy.mobile.util.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's lifecycle manager: registered observers are initialised on registration. */
public class LifecycleManager {

    private static final LifecycleManager INSTANCE = new LifecycleManager();
    private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void register(LifecycleObserver observer) {
        observers.add(observer);
        observer.onInit();
    }

    public void unregister(LifecycleObserver observer) {
        observers.remove(observer);
    }

    public interface LifecycleObserver {
        void onInit();

        void onRelease();

        String getName();
    }
}
