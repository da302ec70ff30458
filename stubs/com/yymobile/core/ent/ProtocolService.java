package com.yymobile.core.ent;

import android.os.Handler;
import android.os.Looper;

import com.yymobile.core.ent.protos.EntProtoMessage;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Stand-in for the host's protocol service: delivers the messages the server pushes, on the main
 * looper, to those registered for their class. push() plays the server.
 */
public class ProtocolService {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Subject<EntProtoMessage> broadcasts = PublishSubject.<EntProtoMessage>create().toSerialized();

    public <T> Observable<T> registerBroadcast(Class<T> cls) {
        return broadcasts.ofType(cls);
    }

    /** Control: the server pushes this message. */
    public void push(final EntProtoMessage message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                broadcasts.onNext(message);
            }
        });
    }
}
