package com.yy.mobile.ui.programinfo;

import android.support.v4.app.FragmentManager;

/** Stand-in for the host's routed factory of second-mic user info controllers. */
public interface SecondUserInfoControllerFactory {

    SecondUserInfoController create(FragmentManager fragmentManager);
}
