package com.yy.mobile.mvp;

/** Stand-in for the host's MVP view marker: anything a presenter can be attached to. */
public interface MvpView {
}
