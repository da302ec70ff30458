package com.yy.yylivekit.model;

/**
 * Stand-in for the live SDK's obfuscated channel info: the same channel pair as ChannelInfo2,
 * also readable as bgic (top sid) and bgid (sub sid).
 */
public class qbb extends ChannelInfo2 {

    public long bgic;
    public long bgid;

    public qbb(long topSid, long subSid) {
        super(topSid, subSid);
        this.bgic = topSid;
        this.bgid = subSid;
    }
}
