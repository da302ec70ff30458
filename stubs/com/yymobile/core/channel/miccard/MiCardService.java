package com.yymobile.core.channel.miccard;

import io.reactivex.Flowable;

/** Stand-in for the host's mic card (cover) query service. */
public interface MiCardService {

    Flowable<MiCardProtocol.Response> queryMaiCard(long topSid, long subSid, long uid);
}
