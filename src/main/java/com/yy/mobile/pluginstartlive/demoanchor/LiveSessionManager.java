/*
 * Joins one channel at a time and reports join success, join failure, join timeout and being
 * kicked out through a SessionCallback. join sends the request, registers a session monitor with
 * the shared handler manager and arms a 10 second timeout. The monitor's join result either
 * cancels the timeout and adds a kicked-out monitor, or tears everything down through leave.
 * state, joinAttempt and the stored channel ids are shared between these paths, and the handlers
 * and the timeout are created on the main looper.
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.yy.mobile.YYHandler;
import com.yy.mobile.fpy;
import com.yy.yylivekit.YLKLive;
import com.yy.yylivekit.a.qax;
import com.yyproto.b.ugc;
import com.yyproto.b.uge;
import com.yyproto.b.uld;

public class LiveSessionManager {

    private static final String TAG = "LiveSessionManager";

    public interface SessionCallback {
        void onJoined(long topSid, long subSid);

        void onError(int code, String reason);

        void onKickedOut(int code, String reason);
    }

    public LiveSessionManager(SessionCallback callback) {
        this.callback = callback;
    }



    public void join(long tops, long subs, byte[] appToken) {
        topSid = tops;
        subSid = subs;
        // The extension map is only built when a token is given: the token goes under key 1 and
        // the bytes of "1" under key 2; with a null token, null is passed instead.
        SparseArray<byte[]> extenStr = null;
        if (appToken != null) {
            extenStr = new SparseArray<>();
            extenStr.put(1, appToken);
            extenStr.put(2, "1".getBytes());
        }
        state = YLKLive.State.Pending;    //加入频道的中间状态
        protoService.cddk(tops, subs, extenStr, "app_join".getBytes());

        // When a session monitor is already registered, as on the rejoin from the 20017 handler,
        // this logs and keeps the existing one.
        addSessionMessagesMonitor();
        // Each join bumps joinAttempt and the timeout captures its own value, so an older timeout
        // cannot fire for a newer join: after a rejoin moves the counter from 2 to 3, the runnable
        // holding 2 does nothing.
        joinAttempt++;
        final int attempt = joinAttempt;
        joinTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (state == YLKLive.State.Pending && joinAttempt == attempt) {
                    onJoinTimeout();
                }
            }
        };
        mainHandler.postDelayed(joinTimeoutRunnable, JOIN_TIMEOUT_MILLIS);
    }

    /**
     * leave does not cancel a posted timeout; setting state to Idle makes that runnable's check
     * fail instead.
     */
    public void leave() {
        removeKickedOutMonitor();
        removeSessionMessagesMonitor();
        protoService.cddm();
        state = YLKLive.State.Idle;    //等待加入频道
    }

    private void onJoinTimeout() {
        // Code 13 marks a timeout; join failures use 1 and kick-outs use 12.
        callback.onError(13, "直播间处理超时");
    }


    private void addSessionMessagesMonitor() {
        if (sessionMessageMonitor != null) {
            Log.e("sessMgr", "session watch error");
            return;
        }
        sessionMessageMonitor = new YYHandler(Looper.getMainLooper()) {

            @YYHandler.MessageHandler(ziv = 20017)
            public void onChannelAlreadyJoinedByOtherClient(uld.umg msg) {
                // joined by another client: rejoin the channel
                state = YLKLive.State.Idle;
                // The message's cend is passed as the new app token, and the ids stored by the
                // last join are reused.
                join(topSid, subSid, msg.cend);
            }

            @YYHandler.MessageHandler(ziv = 20001)
            public void onJoin(uld.umd msg) {
                // Success needs cemi set and cemj equal to 200; removeCallbacks only cancels the
                // runnable stored by the latest join, older ones are stopped by their attempt
                // check.
                if (msg.cemi && msg.cemj == 200) {
                    mainHandler.removeCallbacks(joinTimeoutRunnable);
                    addKickedOutMonitor();
                    callback.onJoined(msg.cemk, msg.cemm);
                    state = YLKLive.State.Joined;    //加入频道成功
                    qax.bghq(TAG, "addSessionMessagesMonitorIfNeeded onJoin mSuccess:");
                } else {
                    // Result codes below the table length (27) map to its text, e.g. 23 gives the
                    // AppToken message; other codes such as 404 give 未知错误(404).
                    String reason = "未知错误(" + msg.cemj + ")";
                    if (msg.cemj < JOIN_ERROR_MESSAGES.length) {
                        reason = JOIN_ERROR_MESSAGES[msg.cemj];
                    }
                    // leave runs before the callback, so both monitors are already unregistered
                    // and state is Idle when onError is called.
                    leave();
                    callback.onError(1, reason);
                    state = YLKLive.State.Idle;    //等待加入频道
                    qax.bghq(TAG, "addSessionMessagesMonitorIfNeeded onJoin Failures:");
                }
            }
        };
        qax.bghq(TAG, "addSessionMessagesMonitorIfNeeded handlerMgr:"+handlerManager.hashCode());
        qax.bghq(TAG, "addSessionMessagesMonitorIfNeeded sessionMessageMonitor:"+sessionMessageMonitor.hashCode());
        // The handler manager is registered with protoService here and unregistered in
        // removeSessionMessagesMonitor, which also detaches the session monitor.
        handlerManager.zix(sessionMessageMonitor);
        protoService.cdde(handlerManager);
    }

    private void removeSessionMessagesMonitor() {
        protoService.cddf(handlerManager);
        handlerManager.ziy(sessionMessageMonitor);
        sessionMessageMonitor = null;
    }

    /**
     * Registered only after a successful join, and removed in leave. Kick-out notices before
     * joining are not handled. A rejoin keeps the monitor already registered.
     */
    private void addKickedOutMonitor() {
        if (kickedOutMonitor != null) {
            return;
        }
        kickedOutMonitor = new YYHandler(Looper.getMainLooper()) {
            @YYHandler.MessageHandler(ziv = 20018)
            public void onNotifyBeingKickedOutFromChannel(uld.umh msg) {
                // 被踢出频道
                String reason = new String(msg.cenh);
                qax.bghs(TAG, "YLKLive#join onNotifyBeingKickedOutFromChannel --  topSid: " + msg.celd()
                        + " toCh: " + msg.cenf + " reason: " + reason);
                // leave unregisters both monitors and sets state to Idle before the caller hears
                // of the kick-out.
                leave();
                callback.onKickedOut(12, "uid: " + msg.cene + "\nfromCid: " + msg.cenf + "\ntoCid: " + msg.ceng + "\nreason: " + reason + "\n" + "通过其他客户端进入频道");
            }
        };
        // Only the handler manager gets this monitor; it reaches protoService through the
        // registration made in addSessionMessagesMonitor.
        handlerManager.zix(kickedOutMonitor);
    }

    private void removeKickedOutMonitor() {
        handlerManager.ziy(kickedOutMonitor);
        kickedOutMonitor = null;
    }


    private final fpy handlerManager = fpy.ziw();
    private YYHandler sessionMessageMonitor;
    private YYHandler kickedOutMonitor;
    private final uge protoService = ugc.cdcl().cdcq();
    private final SessionCallback callback;

    private long topSid, subSid;
    /**
     * Starts at 1, so the first join's timeout captures 2.
     */
    private int joinAttempt = 1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable joinTimeoutRunnable;

    private static final int JOIN_TIMEOUT_MILLIS = 10_000;
    /**
     * Indexed by the join result code, so each entry's position must equal the number in its text;
     * there are 27 entries, 0 to 26.
     */
    private static final String[] JOIN_ERROR_MESSAGES = {
            //0-10
            "频道内用户被踢出频道了(0)",
            "此用户被禁止进入此频道(1)",
            "此用户所属IP被禁止进入此频道(2)",
            "此用户所属设备被禁止进入此频道(3)",
            "未知(4)",
            "禁止非示例公司用户进入公司频道(5)",
            "频道业务失败， 目标频道需要密码(6)",
            "频道业务失败， 多端同时在频道互踢(7)",
            "未知(8)",
            "未知(9)",
            "频道业务失败, 频道人数达到上限(10)",
            //11-20
            "频道业务失败, 进频道拥塞, 同时进频道人数太多(11)",
            "频道业务失败, 频道不存在(12)",
            "频道业务失败, 目标频道被冻结(13)",
            "频道业务失败, 目标频道被锁了(14)",
            "频道业务失败, 目标频道短号被回收(15)",
            "频道业务失败, 目标频道被锁了(16)",
            "频道业务失败, 子频道人数满了(17)",
            "频道业务失败, 子频道权限不满足(18)",
            "频道业务失败, 目标频道不允许游客进入(19)",
            "频道业务失败, 目标频道权限要求VIP用户(20)",
            //21-26
            "频道业务失败, 目标频道收费， 用户不满足要求(21)",
            "频道业务失败, 目标频道要求特定的app才能进入， 用户不满足条件(22)",
            "AppToken验证失败(23)",
            "未知（24）",
            "未知（25）",
            "新临时频道30.8-30.9亿，只容许OW进入(26)",

    };

    /**
     * Pending between join and its result, Joined after success, Idle otherwise; the timeout only
     * reports while Pending.
     */
    private YLKLive.State state = YLKLive.State.Idle;    //等待加入频道

}
