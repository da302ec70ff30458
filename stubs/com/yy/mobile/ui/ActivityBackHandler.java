package com.yy.mobile.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Stand-in for the host's back-press dispatcher: offers the back press to the activity's visible
 * fragments that implement {@link FragmentBackHandler}, children first, the top-most fragment first.
 */
public final class ActivityBackHandler {

    /** Implemented by a support Fragment that wants to consume the back press. */
    public interface FragmentBackHandler {
        boolean onBackPressed();
    }

    private ActivityBackHandler() {
    }

    /** True when a fragment consumed the back press. */
    public static boolean handleBackPressed(Activity activity) {
        return activity instanceof FragmentActivity
                && handle(((FragmentActivity) activity).getSupportFragmentManager());
    }

    private static boolean handle(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            if (handle(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
