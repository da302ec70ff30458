package com.yy.mobile.ui.programinfo;

/** Stand-in for the host's second-mic user info controller. */
public interface SecondUserInfoController {

    void release();
}
