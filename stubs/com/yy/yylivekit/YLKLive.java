package com.yy.yylivekit;

import android.os.Handler;
import android.os.Looper;

import com.yy.yylivekit.model.LiveEventHandler;
import com.yy.yylivekit.model.qbb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the live SDK's session (YLKLive): joins and leaves a live on a channel, the answer
 * arriving on the main looper, and keeps the media configs set on it.
 * Test controls: getState(), getMediaConfigs(), reset().
 */
public class YLKLive {

    public enum State {
        Idle,
        Pending,
        Joined
    }

    private static final YLKLive INSTANCE = new YLKLive();

    public static YLKLive instance() {
        return INSTANCE;
    }

    public static YLKLive getInstance() {
        return INSTANCE;
    }

    private final List<LiveEventHandler> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Integer> mediaConfigs = new HashMap<>();
    private volatile State state = State.Idle;
    private volatile long topSid;
    private volatile long subSid;
    private int joinSeq;

    public void addEventListener(LiveEventHandler handler) {
        if (handler != null && !listeners.contains(handler)) {
            listeners.add(handler);
        }
    }

    public void removeEventListener(LiveEventHandler handler) {
        listeners.remove(handler);
    }

    /** Pending at once; Joined (onJoinSuccess) on the main looper. */
    public synchronized void joinLive(long uid, final long topSid, final long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
        state = State.Pending;
        final int seq = ++joinSeq;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (YLKLive.this) {
                    // A leave or a newer join since this one was asked drops the answer.
                    if (seq != joinSeq || state != State.Pending) {
                        return;
                    }
                    state = State.Joined;
                }
                for (LiveEventHandler listener : listeners) {
                    listener.onJoinSuccess(new qbb(topSid, subSid));
                }
            }
        });
    }

    public void leaveLive() {
        boolean wasIn;
        synchronized (this) {
            wasIn = state != State.Idle;
            joinSeq++;
            state = State.Idle;
            topSid = 0;
            subSid = 0;
        }
        if (wasIn) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (LiveEventHandler listener : listeners) {
                        listener.onLeave();
                    }
                }
            });
        }
    }

    public State getState() {
        return state;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    /** The entries are merged into the configs the media engine keeps; the first argument names no one. */
    public synchronized void setMediaConfigs(int appId, Map<Integer, Integer> configs) {
        if (configs != null) {
            mediaConfigs.putAll(configs);
        }
    }

    public void setParams(int appId, Map<Integer, Integer> params) {
        setMediaConfigs(appId, params);
    }

    public synchronized Map<Integer, Integer> getMediaConfigs() {
        return new HashMap<>(mediaConfigs);
    }

    /** Test control: back to a fresh SDK (no listeners, Idle, no configs). */
    public synchronized void reset() {
        listeners.clear();
        mediaConfigs.clear();
        joinSeq++;
        state = State.Idle;
        topSid = 0;
        subSid = 0;
    }
}
