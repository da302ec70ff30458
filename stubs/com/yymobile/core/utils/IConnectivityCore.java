package com.yymobile.core.utils;

/** Stand-in for the host's connectivity core: its connectivity states. */
public interface IConnectivityCore {

    enum ConnectivityState {
        NetworkUnavailable, ConnectedViaWifi
    }
}
