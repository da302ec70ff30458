package com.yy.mobile.util;

import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ConnectivityChangeEvent;
import com.yymobile.core.utils.IConnectivityCore.ConnectivityState;

/**
 * Stand-in for the host's network utility: a settable availability; a change is announced with a
 * ConnectivityChangeEvent on RxBus, as the host's connectivity core does.
 */
public class NetworkUtil {

    private static volatile boolean networkAvailable = true;

    public static boolean isNetworkAvailable(Context context) {
        return networkAvailable;
    }

    /** Control: the device gains or loses its network. */
    public static void setNetworkAvailable(boolean available) {
        if (networkAvailable == available) {
            return;
        }
        networkAvailable = available;
        ConnectivityState on = ConnectivityState.ConnectedViaWifi;
        ConnectivityState off = ConnectivityState.NetworkUnavailable;
        RxBus.getDefault().post(new ConnectivityChangeEvent(available ? off : on, available ? on : off));
    }
}
