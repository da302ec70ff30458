package com.yymobile.core.channel;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.EventBus;
import com.yy.mobile.RxEventBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.event.JoinChannelSuccessEvent;
import com.yy.mobile.plugin.main.events.ChannelJoinSuccessEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.ChannelManager;

/**
 * Stand-in for the host's channel link core (also serves as its channel core): joining answers on
 * the main looper with the channel state, the join events and the sdkwrapper flow state, as the
 * host's channel server round trip would.
 */
public class ChannelLinkCore {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ChannelState channelState = ChannelState.No_Channel;
    private volatile ChannelInfo currentChannelInfo;

    public ChannelState getChannelState() {
        return channelState;
    }

    public ChannelInfo getCurrentChannelInfo() {
        return currentChannelInfo;
    }

    public void joinChannel(final long topSid, final long subSid, String password, Object extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChannelInfo info = new ChannelInfo();
                info.topSid = topSid;
                info.subSid = subSid;
                info.topASid = topSid;
                currentChannelInfo = info;
                ChannelManager.getInstance().setCurrentChannelInfo(new com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ChannelInfo(LoginUtil.getUid(), topSid, subSid));
                channelState = ChannelState.In_Channel;
                EventBus.getDefault().post(new ChannelJoinSuccessEvent(info));
                RxEventBus.getDefault().post(new JoinChannelSuccessEvent(info));
                FlowChannelStatusObservable.getInstance().setState(FlowChannelState.JOIN_SUCCESS);
            }
        });
    }

    public void leaveChannel() {
        currentChannelInfo = null;
        ChannelManager.getInstance().setCurrentChannelInfo(null);
        channelState = ChannelState.No_Channel;
        FlowChannelStatusObservable.getInstance().setState(FlowChannelState.LEAVED);
    }
}
