package com.yymobile.core.ent.protos;

import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.yyprotocol.core.Uint32;

/** Stand-in for the host's ent protocol message base: a nano message with its (max, min) type pair. */
public abstract class EntProtoMessage extends MessageNano implements EntProtocol {

    public Uint32 getMaxCode() {
        return Uint32.toUInt(0);
    }

    public Uint32 getMinCode() {
        return Uint32.toUInt(0);
    }
}
