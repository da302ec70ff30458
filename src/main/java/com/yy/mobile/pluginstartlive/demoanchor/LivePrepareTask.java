/*
 * Runs pre-broadcast preparation as a chain of callbacks: start requests a location, the location
 * result builds an OpPrepareLive request handed to Service.bgrx().bgsa, and the request's outcome
 * becomes either onLiveReady with the two channel ids or onError. The task keeps no state beyond
 * its constructor arguments.
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.OpPrepareLive;
import com.yy.yylivekit.model.ChannelInfo2;
import com.yy.yylivekit.model.VideoQuality;
import com.yy.yylivekit.model.qbb;
import com.yy.yylivekit.services.Service;

import java.util.List;

public class LivePrepareTask implements LocationHelper.LocationCallback, OpPrepareLive.Callback {

    LivePrepareTask(VideoQuality quality, qbb liveInfo, PrepareResultCallback callback) {
        this.quality = quality;
        this.liveInfo = liveInfo;
        this.callback = callback;
    }

    void start() {
        register();
    }

    private final VideoQuality quality;
    private final qbb liveInfo;
    private final PrepareResultCallback callback;

    private void register() {
        LocationHelper.requestLocation(this);
    }

    @Override
    public void onLocationResult(LocationHelper.LocationInfo locationInfo) {
        sendPrepareRequest(locationInfo);
    }

    /**
     * The quality enters the request as VideoQuality.weight(quality), and this task is passed as
     * the request's callback, so the three overrides below receive its result.
     */
    private void sendPrepareRequest(LocationHelper.LocationInfo locationInfo) {
        Service.bgrx().bgsa(new OpPrepareLive(
                VideoQuality.weight(quality),
                liveInfo,
                locationInfo,
                this));
    }

    @Override
    public void onSuccess(ChannelInfo2 channelInfo) {
        callback.onLiveReady(channelInfo.bgic, channelInfo.bgid);
    }

    /**
     * Any channel list, empty or not, is reported as an error saying the user has no bound live
     * room; the list contents are not used.
     */
    @Override
    public void onChannelList(List<Long> list) {
        callback.onError("当前用户未绑定直播间");
    }

    /**
     * Only the message reaches the caller; the failure kind is dropped.
     */
    @Override
    public void onFailure(OpPrepareLive.Failure failure, String msg) {
        callback.onError(msg);
    }

    public interface PrepareResultCallback {
        /**
         * 直播准备完成，可以开播
         *
         * @param topSid  顶级频道号
         * @param subSid  子频道号
         */
        void onLiveReady(long topSid, long subSid);

        /**
         * 获取直播准备信息异常
         */
        void onError(String reason);
    }
}
