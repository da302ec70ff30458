package com.yymobile.core.ent;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.protos.EntProtocol;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import protocol.server.nano.MeipaiVideoStartLive;

/**
 * Stand-in for the host's ent core with the start-live server behind it: send() answers on the main
 * looper, computed from the request and the signed-in user. A StartLivingReq opens a live in the
 * anchor's own channel with a fresh actid; a StopLivingReq closes the current one. A test can make
 * the server refuse starts (setStartLivingResult) and can read the last request.
 */
public class EntCore {

    private int startLivingResult;
    private String startLivingReason = "";
    private volatile EntProtocol lastRequest;
    private String currentActid;
    private int liveCount;

    public <T> Observable<T> send(final Class<T> rspClass, final EntProtocol req) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return rspClass.cast(answer(req));
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private synchronized Object answer(EntProtocol req) {
        lastRequest = req;
        if (req instanceof MeipaiVideoStartLive.StartLivingReq) {
            MeipaiVideoStartLive.StartLivingRsp rsp = new MeipaiVideoStartLive.StartLivingRsp();
            long uid = LoginUtil.getUid();
            if (uid <= 0) {
                rsp.result = -1;
                rsp.reason = "未登录";
            } else if (startLivingResult != 0) {
                rsp.result = startLivingResult;
                rsp.reason = startLivingReason;
            } else {
                // The anchor's own room: a top channel derived from the uid, used as sub channel too.
                rsp.topcid = 10000000 + (int) (uid % 10000000L);
                rsp.subcid = rsp.topcid;
                rsp.actid = uid + "_" + (++liveCount);
                currentActid = rsp.actid;
            }
            return rsp;
        }
        if (req instanceof MeipaiVideoStartLive.StopLivingReq) {
            MeipaiVideoStartLive.StopLivingRsp rsp = new MeipaiVideoStartLive.StopLivingRsp();
            rsp.actid = currentActid != null ? currentActid : "";
            currentActid = null;
            return rsp;
        }
        throw new EntError("no answer for " + req);
    }

    /** Control: later StartLivingReqs are refused with this result and reason; 0 accepts again. */
    public synchronized void setStartLivingResult(int result, String reason) {
        startLivingResult = result;
        startLivingReason = reason != null ? reason : "";
    }

    /** Control: the last request the server received. */
    public EntProtocol getLastRequest() {
        return lastRequest;
    }
}
