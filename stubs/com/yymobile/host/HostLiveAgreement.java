/*
 * Keeps the agreement as one in-memory flag: the agree button and setAgreed change it, and the
 * disagree button leaves it as it is.
 */
package com.yymobile.host;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yy.mobile.pluginstartlive.startlivecore.agreement.LiveAgreementHost;
import com.yy.mobile.pluginstartlive.startlivecore.agreement.LiveAgreementListener;

/** Stand-in for the host's live agreement (开播协议): a real agree/disagree dialog that records the anchor's agreement. */
public class HostLiveAgreement implements LiveAgreementHost {

    private boolean agreed;

    /** Control surface: whether the signed-in anchor has agreed (false by default). */
    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isAgreed() {
        return agreed;
    }

    @Override
    public boolean isAgreementRequired() {
        return !agreed;
    }

    @Override
    public void showLiveAgreementDialog(Context context, final LiveAgreementListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("开播协议")
                .setMessage("开播前请阅读并同意《主播开播协议》")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreed = true;
                        if (listener != null) {
                            listener.onAgree();
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDisagree();
                        }
                    }
                })
                .show();
    }
}
