package com.yy.mobile.sdkwrapper.flowmanagement.internal.live;

import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.yylivekit.YLKLive;

/**
 * Stand-in for the sdkwrapper's live kit state: Joined while the media flow channel is joined
 * (FlowChannelStatusObservable in JOIN_SUCCESS), else Idle.
 */
public class LiveKitStateHolder {

    private static final LiveKitStateHolder INSTANCE = new LiveKitStateHolder();

    public static LiveKitStateHolder getInstance() {
        return INSTANCE;
    }

    public YLKLive.State getState() {
        return FlowChannelStatusObservable.getInstance().getState() == FlowChannelState.JOIN_SUCCESS
                ? YLKLive.State.Joined : YLKLive.State.Idle;
    }
}
