package com.yy.yylivekit.model;

/** Stand-in for the live SDK's live-session callbacks (YLKLive.addEventListener). */
public interface LiveEventHandler {

    void onJoinSuccess(ChannelInfo2 channelInfo);

    void onJoinFailed(int code, String msg);

    void onLeave();
}
