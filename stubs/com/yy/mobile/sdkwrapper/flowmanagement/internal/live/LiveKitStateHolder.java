package com.yy.mobile.sdkwrapper.flowmanagement.internal.live;

import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.yylivekit.YLKLive;

/**
 * Stand-in for the sdkwrapper's live kit state: Joined while the media flow channel is joined
 * (FlowChannelStatusObservable in JOIN_SUCCESS), else Idle; {@link #setState(YLKLive.State)}
 * pins another state (null follows the channel again).
 */
public class LiveKitStateHolder {

    private static final LiveKitStateHolder INSTANCE = new LiveKitStateHolder();

    private volatile YLKLive.State state;

    public static LiveKitStateHolder getInstance() {
        return INSTANCE;
    }

    public YLKLive.State getState() {
        YLKLive.State pinned = state;
        if (pinned != null) {
            return pinned;
        }
        return FlowChannelStatusObservable.getInstance().getState() == FlowChannelState.JOIN_SUCCESS
                ? YLKLive.State.Joined : YLKLive.State.Idle;
    }

    public void setState(YLKLive.State state) {
        this.state = state;
    }
}
