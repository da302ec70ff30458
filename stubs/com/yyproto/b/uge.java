package com.yyproto.b;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.yy.mobile.fpy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the protocol SDK's channel session and the channel server behind it. cddk joins
 * and answers message 20001 (uld.umd) to the handlers of every registered fpy on the main looper:
 * code 200 with the joined sids, or the failure code set by {@link #setJoinAnswerCode(int)}.
 * cddm leaves. {@link #kickOut(long, long, String)} plays the server pushing a 20018 kick-out.
 * Test controls: setJoinAnswerCode (NO_ANSWER: the server stays silent), kickOut, isInChannel.
 */
public class uge {

    private static final int MSG_JOIN_RES = 20001;
    private static final int MSG_KICKED_OUT = 20018;
    /** Join answer code for a server that never answers. */
    public static final int NO_ANSWER = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<fpy> receivers = new CopyOnWriteArrayList<>();
    private int joinAnswerCode = 200;
    private boolean inChannel;
    private long topSid;
    private long subSid;

    public void cddk(final long topSid, final long subSid, SparseArray<byte[]> ext, byte[] ctx) {
        final int code = joinAnswerCode;
        if (code == NO_ANSWER) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                uld.umd res = new uld.umd();
                res.cemi = code == 200;
                res.cemj = code;
                res.cemk = topSid;
                res.cemm = subSid;
                inChannel = res.cemi;
                uge.this.topSid = res.cemi ? topSid : 0;
                uge.this.subSid = res.cemi ? subSid : 0;
                send(MSG_JOIN_RES, res);
            }
        });
    }

    public void cddm() {
        inChannel = false;
        topSid = 0;
        subSid = 0;
    }

    public void cdde(fpy handlers) {
        if (!receivers.contains(handlers)) {
            receivers.add(handlers);
        }
    }

    public void cddf(fpy handlers) {
        receivers.remove(handlers);
    }

    /** Answer code of the next joins: 200 succeeds, NO_ANSWER stays silent, any other code fails with it. Default 200. */
    public void setJoinAnswerCode(int code) {
        joinAnswerCode = code;
    }

    /** Plays the server kicking {@code uid} out of the joined channel into {@code toCid}. */
    public void kickOut(final long uid, final long toCid, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                uld.umh msg = new uld.umh(topSid);
                msg.cene = uid;
                msg.cenf = topSid;
                msg.ceng = toCid;
                msg.cenh = reason.getBytes();
                cddm();
                send(MSG_KICKED_OUT, msg);
            }
        });
    }

    public boolean isInChannel() {
        return inChannel;
    }

    private void send(int what, Object msg) {
        for (fpy handlers : receivers) {
            handlers.send(what, msg);
        }
    }
}
