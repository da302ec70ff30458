package com.yy.mobile.ui.utils.dialog;

/** Stand-in for the host's two-button dialog callback. */
public interface DialogAction {

    void onCancel();

    void onConfirm();
}
