package com.yy.mobile.ui;

import android.arch.lifecycle.ViewModel;

/** Stand-in for the host's live-room view model base: a plain ViewModel. */
public class BaseLiveViewModule extends ViewModel {
}
