/*
 * Requests runtime permissions, optionally showing a rationale dialog first. Two static sets
 * remember which permissions were already requested and which were already explained; nothing in
 * this class clears them, so each permission reaches the system request at most once.
 * requestPermissions drops granted ones, shows the dialog when the system wants a rationale, and
 * on OK calls itself again with no dialog shower so the second pass goes straight to the system
 * request.
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionHelper {

    private static Set<String> requestedPermissions = new HashSet<>();
    private static Set<String> rationalePermissions = new HashSet<>();

    public static void requestPermissions(final Activity activity, RationaleDialogShower dialogShower, final String[] permissions) {
        String[] ungranted = filterUngrantedPermissions(activity, permissions);
        List<String> needRequest = new ArrayList<>();
        List<String> needRationale = new ArrayList<>();
        // A permission can land in both lists: it is queued for request unless asked before, and
        // for the rationale only if never explained and the system currently wants one.
        for (String permission : ungranted) {
            if (!requestedPermissions.contains(permission)) {
                needRequest.add(permission);
            }
            if (!rationalePermissions.contains(permission)) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    needRationale.add(permission);
                }
            }
        }
        // E.g. camera and microphone both ungranted and new, with a rationale wanted only for
        // camera: the dialog lists the camera label, and pressing OK requests both.
        if (dialogShower != null && needRationale.size() > 0) {
            String rationaleHint = "";
            for (String permission : needRationale) {
                rationaleHint += getPermissionLabel(permission, activity.getPackageManager()) + "\n";
            }

            // Marked before the dialog shows, so neither the recursive pass nor later calls
            // explain these again; needRequest is not recorded yet, so the second pass still
            // requests it.
            rationalePermissions.addAll(needRationale);
            dialogShower.showDialog("需要下述权限", rationaleHint, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermissions(activity, null ,permissions);
                }
            });
            return;
        }

        // Permissions requested once are skipped even if still ungranted, so later calls can end
        // up requesting nothing; request code 0 is used for every request.
        if (needRequest.size() > 0) {
            requestedPermissions.addAll(needRequest);
            ActivityCompat.requestPermissions(activity, needRequest.toArray(new String[0]), 0);
        }
    }
    public static String[] filterUngrantedPermissions(Context context, String[] permissions) {
        List<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                ungranted.add(permission);
            }
        }
        // Keeps the input order; an empty input gives an empty array.
        return ungranted.toArray(new String[0]);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For an unknown permission this returns null, which the rationale text shows as the word
     * null.
     */
    private static String getPermissionLabel(String permission, PackageManager pm) {
        try {
            return pm.getPermissionInfo(permission, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface RationaleDialogShower {
        void showDialog(String title, String message, String okText, View.OnClickListener okClickListener);
    }
}
