package com.yy.mobile.plugin.main.events;

import com.yymobile.core.utils.IConnectivityCore;

/** Stand-in for the host's connectivity change event (posted on RxBus). */
public class ConnectivityChangeEvent {

    private final IConnectivityCore.ConnectivityState fromState;
    private final IConnectivityCore.ConnectivityState toState;

    public ConnectivityChangeEvent(IConnectivityCore.ConnectivityState fromState, IConnectivityCore.ConnectivityState toState) {
        this.fromState = fromState;
        this.toState = toState;
    }

    public IConnectivityCore.ConnectivityState getFromState() {
        return fromState;
    }

    public IConnectivityCore.ConnectivityState getToState() {
        return toState;
    }
}
