/*
 * Runs a relay of the local publisher's stream to another channel, one relay at a time. Starting
 * the relay switches the publisher to the mic-1 parameter set, and stopping it restores the normal
 * set. The fields started and currentTransferParams are always set and cleared together. A start
 * only goes ahead when both are clear, and a stop only when both are set, so calls must alternate
 * start then stop; repeated calls are logged and ignored. Start and stop each build their
 * TransferInfo from the same stored params, so the stop request describes the same relay that was
 * started. The publisher is looked up from VideoPublishHolder on every call rather than kept in a
 * field.
 */
package com.yy.mobile.pluginstartlive.lianmai.transfer;

import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher;
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParam;
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ControlMessage;
import com.yy.mobile.util.log.Logger;
import com.yy.yylivekit.YLKLive;

public class TransLianmaiHelper {

    private static final String TAG = "TransLianmaiHelper";

    private TransferParams currentTransferParams = null;
    private boolean started = false;

    public void startTransLianmai(TransferParams transferParams) {
        // Rejects a second start made before a matching stop.
        if (!started && currentTransferParams == null) {
            VideoPublisher videoPublisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
            // Returns before any state is changed, so a later call can still start the relay.
            if (videoPublisher == null || transferParams == null) {
                Logger.warn(TAG, "startTransLianmai: null object, mVideoPublisher:%s, transferParams:%s", videoPublisher, transferParams);
                return;
            }
            // State is committed here, before any publisher call. From this point,
            // stopTransLianmai will act on these params.
            started = true;
            currentTransferParams = transferParams;
            // The destination id passed is the literal 1, the same value stopTransLianmai uses.
            TransferInfo transferInfo = new TransferInfoFactory().createTransferInfo(
                    currentTransferParams.getUid(),
                    currentTransferParams.getSid(),
                    currentTransferParams.getSubSid(),
                    1,
                    toFilterType(currentTransferParams.getTransferType()));
            Logger.info(TAG, "startTransLianmai: mCurrentTransferParams:%s, transferInfo:%s", currentTransferParams, transferInfo);
            // Attaches a business message with a fixed code before publishing. stopTransLianmai
            // replaces it with an empty ControlMessage.
            videoPublisher.setBuzInfo(new ControlMessage(2087));

            // If no mic-1 parameter set exists, the current video params and media configs are
            // left unchanged. getMediaConfigs takes true here and false on stop.
            LiveParam liveParam = LiveParamManager.INSTANCE.getMic1LiveParam();
            if (liveParam != null) {
                videoPublisher.switchVideoParams(liveParam.getVideoParams());
                YLKLive.instance().setMediaConfigs(0, liveParam.getMediaConfigs(true));
            }
            videoPublisher.startPublishToOtherChannel(transferInfo);//转推

        } else {
            Logger.warn(TAG, "startTransLianmai: duplicate startTransLianmai");
        }
    }

    public void stopTransLianmai() {
        // Acts only after a start that got past its null checks.
        if (started && currentTransferParams != null) {
            VideoPublisher videoPublisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
            //stop transfer 停止转推
            if(videoPublisher == null){
                Logger.warn(TAG, "stopTransLianmai: null mVideoPublisher");
                return;
            }
            // Rebuilt from the stored params so it identifies the same relay as the one started.
            TransferInfo transferInfo = new TransferInfoFactory().createTransferInfo(
                    currentTransferParams.getUid(),
                    currentTransferParams.getSid(),
                    currentTransferParams.getSubSid(),
                    1,
                    toFilterType(currentTransferParams.getTransferType()));
            Logger.info(TAG, "stopTransLianmaiCompat: mCurrentTransferParams:%s, transferInfo:%s", currentTransferParams, transferInfo);
            videoPublisher.stopPublishToOtherChannel(transferInfo);

            // Runs in this order: stop the relay, clear the business message, restore the normal
            // params, then clear the state.
            videoPublisher.setBuzInfo(new ControlMessage());
            LiveParam liveParam = LiveParamManager.INSTANCE.getNormalLiveParam();
            if (liveParam != null) {
                videoPublisher.switchVideoParams(liveParam.getVideoParams());
                YLKLive.instance().setMediaConfigs(0, liveParam.getMediaConfigs(false));
            } else {
                videoPublisher.switchQuality(VideoQuality.HD);
            }
            // Clearing both fields lets the next startTransLianmai go ahead.
            currentTransferParams = null;
            started = false;
        } else {
            Logger.warn(TAG, "stopTransLianmai: duplicate stopTransLianmai");
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Maps VIDEO (1) to Video and AUDIO (2) to Audio. Any other value, including NONE (0), maps to
     * Nil.
     */
    private TransferInfo.FilterType toFilterType(int transferType) {
        TransferInfo.FilterType filterType;
        if (transferType == TransferParams.TRANSFER_TYPE_VIDEO) {
            filterType = TransferInfo.FilterType.Video;
        } else if (transferType == TransferParams.TRANSFER_TYPE_AUDIO) {
            filterType = TransferInfo.FilterType.Audio;
        } else {
            filterType = TransferInfo.FilterType.Nil;
        }
        return filterType;
    }

}
