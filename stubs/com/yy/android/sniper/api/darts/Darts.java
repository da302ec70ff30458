package com.yy.android.sniper.api.darts;

/**
 * Stand-in for sniper's Darts: one registered service, built by its InnerClass supplier; a
 * singleton Darts builds it once and hands out that instance.
 */
public class Darts {

    public abstract static class InnerClass {
        public abstract Object getImplInstance();
    }

    private final boolean singleton;
    private final InnerClass supplier;
    private Object instance;

    public Darts(boolean singleton, InnerClass supplier) {
        this.singleton = singleton;
        this.supplier = supplier;
    }

    synchronized Object get() {
        if (!singleton) {
            return supplier.getImplInstance();
        }
        if (instance == null) {
            instance = supplier.getImplInstance();
        }
        return instance;
    }
}
