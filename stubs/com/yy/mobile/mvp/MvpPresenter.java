package com.yy.mobile.mvp;

import android.os.Bundle;

/**
 * Stand-in for the host's MVP presenter: holds the attached view and receives the view's life cycle
 * (onCreate/onStart/onStop/onDestroy), which the host's activity and component bases drive.
 */
public class MvpPresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** The attached view, or null when none is attached. */
    public V get() {
        return view;
    }

    public void onCreate(Bundle bundle) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
