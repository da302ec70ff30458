package com.yy.yylivekit.model;

/**
 * Stand-in for the live SDK's relay target: a user's channel the publisher also sends its stream
 * to, under a destination id (the mic number; uid and destId 0 when none is named).
 */
public class TransferInfo {

    public final long uid;
    public final long topSid;
    public final long subSid;
    public final long destId;
    public final int type;

    public TransferInfo(long topSid, long subSid, int type) {
        this(0, topSid, subSid, 0, type);
    }

    public TransferInfo(long uid, long topSid, long subSid, long destId, int type) {
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
        this.destId = destId;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransferInfo)) {
            return false;
        }
        TransferInfo other = (TransferInfo) o;
        return uid == other.uid && topSid == other.topSid && subSid == other.subSid
                && destId == other.destId && type == other.type;
    }

    @Override
    public int hashCode() {
        return (int) (31 * (31 * (31 * (31 * uid + topSid) + subSid) + destId) + type);
    }

    @Override
    public String toString() {
        return "TransferInfo{uid=" + uid + ", " + topSid + "/" + subSid + ", destId=" + destId + ", type=" + type + "}";
    }
}
