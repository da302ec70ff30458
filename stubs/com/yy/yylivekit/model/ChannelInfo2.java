package com.yy.yylivekit.model;

/**
 * Stand-in for the live SDK's channel pair (top sid, sub sid); the SDK's obfuscated names for the
 * two are bgic and bgid, which hold the same values.
 */
public class ChannelInfo2 {

    public long topSid;
    public long subSid;
    public long bgic;
    public long bgid;

    public ChannelInfo2(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.bgic = topSid;
        this.bgid = subSid;
    }

    @Override
    public String toString() {
        return "ChannelInfo2{" + topSid + "/" + subSid + "}";
    }
}
