/*
 * Shows an AlertDialog inside a DialogFragment added to the given fragment manager under one tag.
 * The fragment's fields carry the texts, flags and action from show() into onCreateDialog. The
 * positive button calls onConfirm, and the negative button, added only when a cancel text is
 * given, calls onCancel.
 */
package com.yymobile.host;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.yy.mobile.ui.dialog.DialogManagerApi;
import com.yy.mobile.ui.utils.dialog.DialogAction;

/**
 * Stand-in for the host's dialog manager: shows an AlertDialog through a DialogFragment on the given
 * fragment manager; the buttons call the DialogAction.
 */
public class HostDialogManager implements DialogManagerApi {

    private static final String TAG = "HostDialogManager";

    @Override
    public void showOkDialog(FragmentManager fm, String title, String message, String okText, boolean cancelable) {
        show(fm, title, message, okText, null, cancelable, cancelable, null);
    }

    @Override
    public void showOkCancelDialog(FragmentManager fm, String title, String message, String okText, String cancelText,
                                   boolean cancelable, boolean canceledOnTouchOutside, DialogAction action) {
        show(fm, title, message, okText, cancelText, cancelable, canceledOnTouchOutside, action);
    }

    private void show(FragmentManager fm, String title, String message, String okText, String cancelText,
                      boolean cancelable, boolean canceledOnTouchOutside, DialogAction action) {
        HostDialogFragment fragment = new HostDialogFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.okText = okText;
        fragment.cancelText = cancelText;
        fragment.canceledOnTouchOutside = canceledOnTouchOutside;
        fragment.action = action;
        fragment.setCancelable(cancelable);
        fragment.show(fm, TAG);
    }

    public static class HostDialogFragment extends DialogFragment {
        String title;
        String message;
        String okText;
        String cancelText;
        boolean canceledOnTouchOutside;
        DialogAction action;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(),
                    android.support.v7.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (action != null) {
                                action.onConfirm();
                            }
                        }
                    });
            if (cancelText != null) {
                builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action != null) {
                            action.onCancel();
                        }
                    }
                });
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
