package com.yy.mobile.ui.dialog;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.utils.dialog.DialogAction;

/**
 * Stand-in for the host's dialog service (looked up through the service registry; the host's
 * implementation is com.yymobile.host.HostDialogManager).
 */
public interface DialogManagerApi {

    void showOkDialog(FragmentManager fragmentManager, String title, String message, String okText,
                      boolean cancelable);

    void showOkCancelDialog(FragmentManager fragmentManager, String title, String message, String okText,
                            String cancelText, boolean cancelable, boolean canceledOnTouchOutside,
                            DialogAction action);
}
