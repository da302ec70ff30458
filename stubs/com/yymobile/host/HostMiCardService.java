package com.yymobile.host;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.channel.miccard.MiCardProtocol;
import com.yymobile.core.channel.miccard.MiCardService;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for the host's mic card service: answers a query, on the main looper, with the user's
 * approved cover under key 1 ("" when the user has none).
 */
public class HostMiCardService implements MiCardService {

    private final Map<Long, String> covers = new ConcurrentHashMap<>();

    @Override
    public Flowable<MiCardProtocol.Response> queryMaiCard(long topSid, long subSid, final long uid) {
        return Flowable.fromCallable(new Callable<MiCardProtocol.Response>() {
            @Override
            public MiCardProtocol.Response call() {
                MiCardProtocol.Response response = new MiCardProtocol.Response();
                String cover = covers.get(uid);
                response.getMaiCardInfo().add(Collections.singletonMap(new Uint32(1), cover != null ? cover : ""));
                return response;
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** Control: the approved cover of a user. */
    public void setCover(long uid, String coverUrl) {
        covers.put(uid, coverUrl);
    }
}
