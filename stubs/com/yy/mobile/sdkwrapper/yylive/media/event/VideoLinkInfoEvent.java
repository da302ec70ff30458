package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Stand-in for the sdkwrapper's event telling the state of a video link (posted on AppEventBus).
 */
public class VideoLinkInfoEvent {

    public final int linkId;
    public final int linkType;
    public final int linkState;
    public final int ip;
    public final int port;

    public VideoLinkInfoEvent(int linkId, int linkType, int linkState, int ip, int port) {
        this.linkId = linkId;
        this.linkType = linkType;
        this.linkState = linkState;
        this.ip = ip;
        this.port = port;
    }
}
