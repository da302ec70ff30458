package com.yy.yylivekit.model;

/** Stand-in for the live SDK's relay target: a channel the publisher also sends its stream to. */
public class TransferInfo {

    public final long topSid;
    public final long subSid;
    public final int type;

    public TransferInfo(long topSid, long subSid, int type) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransferInfo)) {
            return false;
        }
        TransferInfo other = (TransferInfo) o;
        return topSid == other.topSid && subSid == other.subSid && type == other.type;
    }

    @Override
    public int hashCode() {
        return (int) (31 * (31 * topSid + subSid) + type);
    }

    @Override
    public String toString() {
        return "TransferInfo{" + topSid + "/" + subSid + ", type=" + type + "}";
    }
}
