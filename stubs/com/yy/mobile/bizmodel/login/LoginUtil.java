package com.yy.mobile.bizmodel.login;

import android.app.AlertDialog;
import android.content.Context;

import com.yy.mobile.util.log.Logger;

/** Stand-in for the host's login utility: a settable signed-in uid and a plain login dialog. */
public class LoginUtil {

    private static final String TAG = "LoginUtil";
    private static volatile long uid;

    /** Control: the user with this uid is signed in. */
    public static void signIn(long signedInUid) {
        uid = signedInUid;
    }

    /** Control: nobody is signed in. */
    public static void signOut() {
        uid = 0;
    }

    public static long getUid() {
        return uid;
    }

    public static boolean isLogined() {
        return uid > 0;
    }

    public static void showLoginDialog(Context context) {
        Logger.info(TAG, "showLoginDialog");
        new AlertDialog.Builder(context)
                .setTitle("登录")
                .setMessage("请先登录")
                .setPositiveButton("登录", null)
                .setNegativeButton("取消", null)
                .show();
    }

    public static void synchronizeUnionLoginState() {
        Logger.info(TAG, "synchronizeUnionLoginState: uid=%d", uid);
    }
}
