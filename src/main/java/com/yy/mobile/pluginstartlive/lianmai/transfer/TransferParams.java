/*
 * Holds the values that describe one relay: user, app, channel, sub-channel, line and media type.
 * There are no setters, so an instance cannot change after construction. TransLianmaiHelper reads
 * uid, sid, subSid and transferType from it. The type constants are the values its toFilterType
 * compares against.
 */
package com.yy.mobile.pluginstartlive.lianmai.transfer;

public class TransferParams {

    /**
     * Only 1 and 2 select a media filter. Every other value, including this one, maps to Nil in
     * TransLianmaiHelper.
     */
    public static final int TRANSFER_TYPE_NONE = 0;
    public static final int TRANSFER_TYPE_VIDEO = 1;
    public static final int TRANSFER_TYPE_AUDIO = 2;

    private long uid;
    private int transferType;
    private int appId;
    private long sid;
    private long subSid;
    private int lineId;

    /**
     * This five-argument form sets the type to TRANSFER_TYPE_NONE, which gives a Nil filter when
     * the relay starts.
     */
    public TransferParams(long uid, int appId, long sid,
                          long subSid, int lineId) {
        this.uid = uid;
        this.appId = appId;
        this.sid = sid;
        this.subSid = subSid;
        this.lineId = lineId;
        this.transferType = TRANSFER_TYPE_NONE;
    }

    public TransferParams(long uid, int appId, long sid,
                          long subSid, int lineId, int transferType) {
        this.uid = uid;
        this.appId = appId;
        this.sid = sid;
        this.subSid = subSid;
        this.lineId = lineId;
        this.transferType = transferType;
    }


    public long getUid() {
        return uid;
    }

    public int getTransferType() {
        return transferType;
    }

    public int getAppId() {
        return appId;
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getLineId() {
        return lineId;
    }

    @Override
    public String toString() {
        // The line id is printed under the lowercase key "lineid", so log searches must use that
        // spelling.
        return "TransferParams{" +
                "uid=" + uid +
                ", appId=" + appId +
                ", sid=" + sid +
                ", subSid=" + subSid +
                ", lineid=" + lineId +
                ", transferType=" + transferType +
                '}';
    }
}
