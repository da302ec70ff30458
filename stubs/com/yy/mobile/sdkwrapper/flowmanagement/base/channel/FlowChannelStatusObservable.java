package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

import com.yy.mobile.sdkwrapper.flowmanagement.base.listener.FlowStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the sdkwrapper's flow channel state: {@link #setState(FlowChannelState)}, called
 * by whoever plays the media flow join, stores the state and tells every listener, with the key
 * "FlowChannelStatusObservable", on the calling thread.
 */
public class FlowChannelStatusObservable {

    private static final String KEY = "FlowChannelStatusObservable";
    private static final FlowChannelStatusObservable INSTANCE = new FlowChannelStatusObservable();

    private final List<FlowStatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FlowChannelState state = FlowChannelState.LEAVED;

    public static FlowChannelStatusObservable getInstance() {
        return INSTANCE;
    }

    public FlowChannelState getState() {
        return state;
    }

    public void setState(FlowChannelState state) {
        this.state = state;
        for (FlowStatusListener listener : listeners) {
            listener.onFlowStatusChanged(KEY);
        }
    }

    public void addListener(FlowStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FlowStatusListener listener) {
        listeners.remove(listener);
    }
}
