package com.yy.yylivekit.model;

/** Stand-in for the live SDK's obfuscated name of the channel pair ChannelInfo2. */
public class qbb extends ChannelInfo2 {

    public qbb(long topSid, long subSid) {
        super(topSid, subSid);
    }
}
