package com.yy.mobile.ui.programinfo;

import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the host's default second-mic user info controller: keeps the fragment manager it
 * would show the info card in until released.
 */
public class DefaultSecondUserInfoController implements SecondUserInfoController {

    private FragmentManager fragmentManager;

    public DefaultSecondUserInfoController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void release() {
        fragmentManager = null;
    }
}
