package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * Stand-in for the sdkwrapper's channel entity: a user in a top/sub channel.
 */
public class ChannelInfo {

    private final long uid;
    private final long topSid;
    private final long topSubSid;

    public ChannelInfo(long uid, long topSid, long topSubSid) {
        this.uid = uid;
        this.topSid = topSid;
        this.topSubSid = topSubSid;
    }

    public long getUid() {
        return uid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getTopSubSid() {
        return topSubSid;
    }

    @Override
    public String toString() {
        return "ChannelInfo{uid=" + uid + ", topSid=" + topSid + ", topSubSid=" + topSubSid + '}';
    }
}
