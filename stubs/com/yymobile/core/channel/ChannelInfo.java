package com.yymobile.core.channel;

/** Stand-in for the host's channel info: top channel, sub channel and the top channel's short id. */
public class ChannelInfo {

    public long topSid;
    public long subSid;
    public long topASid;

    @Override
    public String toString() {
        return "ChannelInfo{topSid=" + topSid + ", subSid=" + subSid + ", topASid=" + topASid + "}";
    }
}
