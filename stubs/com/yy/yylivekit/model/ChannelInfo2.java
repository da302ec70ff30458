package com.yy.yylivekit.model;

/** Stand-in for the live SDK's channel pair (top sid, sub sid). */
public class ChannelInfo2 {

    public long topSid;
    public long subSid;

    public ChannelInfo2(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }

    @Override
    public String toString() {
        return "ChannelInfo2{" + topSid + "/" + subSid + "}";
    }
}
