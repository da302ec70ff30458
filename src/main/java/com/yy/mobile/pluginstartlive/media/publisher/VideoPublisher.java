/*
 * Wraps the shared live-kit Publisher singleton so an anchor can push its own stream and receive
 * the results. startPublish only acts once the live kit reports Joined. It then registers a self
 * transfer info built from micNo and the current audio and video flags, installs this object as
 * the publish and QoS handler, pushes buzInfo and starts the Publisher. Publisher callbacks are
 * fanned out to four listener sets (encoder, media, status and result listeners). Status changes
 * go through updatePublishStatus, which only notifies when the value actually changes. release is
 * the terminal call: it stops, detaches the handlers, empties every listener set and clears the
 * holder entry.
 */
package com.yy.mobile.pluginstartlive.media.publisher;

import android.support.annotation.NonNull;

import com.medialib.video.MediaInfo;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mobile.AppEventBus;
import com.yy.mobile.pluginstartlive.lianmai.transfer.TransferInfoFactory;
import com.yy.mobile.pluginstartlive.media.callback.EncoderEventListener;
import com.yy.mobile.pluginstartlive.media.callback.MediaEventListener;
import com.yy.mobile.pluginstartlive.media.callback.PublishStateListener;
import com.yy.mobile.pluginstartlive.media.callback.PublishStatusListener;
import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewController;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ListenerDispatcher;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ControlMessage;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PublishStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoOrientation;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.AudienceManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.VideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.live.AuxiliaryInterfaceManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.live.LiveKitStateHolder;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoLinkInfoEvent;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.CollectionUtil;
import com.yy.yylivekit.YLKLive;
import com.yy.yylivekit.anchor.Publisher;
import com.yy.yylivekit.anchor.PublishEventHandler;
import com.yy.yylivekit.anchor.VideoParams;
import com.yy.yylivekit.model.QosEventHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles both publish and QoS callbacks from the shared Publisher instance. While it exists it is
 * registered in VideoPublishHolder; release() clears that entry.
 */
public class VideoPublisher implements VideoPublisherApi, PublishEventHandler, QosEventHandler {
    private static final String TAG = "VideoPublisher";

    /**
     * Source of the camera-open state and orientation; it is null after release, and then
     * isCameraOpened and isPortrait both return false.
     */
    private CameraPreviewController camera;

    /**
     * Guards startPublish and stopPublish. It is true only between a start made while Joined and
     * the next stop.
     */
    private boolean published;
    /**
     * Fed into the self transfer info when publishing starts; unRegisterSelfTransferInfo resets it
     * to 0, so it has to be set again before each start.
     */
    private int micNo;
    /**
     * Business info pushed to the Publisher on each start and on setBuzInfo; it is reset after a
     * stop and on release.
     */
    private ControlMessage buzInfo;

    /**
     * Last quality applied through switchQuality; null means none is applied, so the next non-null
     * quality always passes the skip check.
     */
    private VideoQuality currentVideoQuality;
    /**
     * Orientation recorded when currentVideoQuality was applied; it is boxed so null can mean
     * "unknown", which hasVideoOrientationChanged treats as changed.
     */
    private Boolean isCurrentPortrait;

    /**
     * Last explicit params applied. It is mutually exclusive with currentVideoQuality: switching
     * one clears the other.
     */
    private VideoParams currentVideoParams;

    /**
     * Non-null exactly while this publisher's own transfer info is registered with the Publisher;
     * it blocks a double register or double unregister.
     */
    private TransferInfo transferInfo;

    /**
     * Each dispatcher is paired with the listener set of the same kind and receives a list copied
     * from that set.
     */
    private ListenerDispatcher<EncoderEventListener> videoParamsListenerHolder;
    private ListenerDispatcher<PublishStateListener> publishResultListenerHolder;
    private ListenerDispatcher<MediaEventListener> publishListenerHolder;
    /**
     * Backed by HashSets, so adding the same listener twice keeps one entry; the add methods
     * reject null.
     */
    private Set<EncoderEventListener> videoParamsListeners;
    private Set<PublishStatusListener> publishStatusListeners;
    private Set<PublishStateListener> publishResultListeners;
    private Set<MediaEventListener> publishListeners;
    /**
     * Null only during construction, until the constructor sets IDLE.
     */
    private PublishStatus publishStatus;


    /**
     * The listener sets must exist before updatePublishStatus runs, because it reads
     * publishStatusListeners. With the sets still empty, the IDLE change is stored but nobody is
     * notified.
     */
    public VideoPublisher(CameraPreviewController camera) {
        this.camera = camera;

        this.published = false;
        this.micNo = 0;
        this.buzInfo = new ControlMessage(0);

        this.videoParamsListenerHolder = new ListenerDispatcher<>();
        this.publishResultListenerHolder = new ListenerDispatcher<>();
        this.publishListenerHolder = new ListenerDispatcher<>();
        this.videoParamsListeners = new HashSet<>();
        this.publishStatusListeners = new HashSet<>();
        this.publishResultListeners = new HashSet<>();
        this.publishListeners = new HashSet<>();

        VideoPublishHolder.INSTANCE.setVideoPublisher(this);
        // The status goes from null to IDLE, so it counts as a change, but only a log line
        // results.
        updatePublishStatus(PublishStatus.IDLE);

    }

    @Override
    public void release() {
        Logger.info(TAG, "release");
        // Does nothing when not published; otherwise it runs the full stop sequence, including
        // STOP_PUBLISH.
        stopPublish();

        // Handlers are detached here too, because stopPublish returns early when nothing was
        // published.
        getPublisher().setEventHandler(null);
        getPublisher().setQosEventHandler(null);

        this.camera = null;
        // Runs before the listener sets are cleared, so status listeners still receive IDLE. After
        // a stop this is a real STOP_PUBLISH to IDLE change.
        updatePublishStatus(PublishStatus.IDLE);// 统一由更新PublishStatus走状态分发逻辑
        this.videoParamsListeners.clear();
        this.publishStatusListeners.clear();
        this.publishResultListeners.clear();
        this.publishListeners.clear();

        this.published = false;
        this.micNo = 0;
        this.buzInfo.reset();
        // Clears quality, params and orientation so a later publisher starts without any applied
        // video settings.
        resetVideoParams();
        VideoPublishHolder.INSTANCE.setVideoPublisher(null);
    }

    @Override
    public boolean startPublish() {
        if (published) {
            Logger.info(TAG, "startPublish: already published");
            return false;
        }
        if (!isCameraOpened()) {
            Logger.info(TAG, "startPublish: camera has not opened");
        }
        if (YLKLive.State.Joined.equals(LiveKitStateHolder.getInstance().getState())) {
            Logger.info(TAG, "startPublish: has joined and publish directly");

            // 注册辅助接口
            AuxiliaryInterfaceManager.getInstance().register();

            // 注册自己的transferInfo
            registerSelfTransferInfo();

            // 设置发布回调
            getPublisher().setEventHandler(this);
            // Handlers are installed before the Publisher starts, so the callbacks for this start
            // arrive here.
            getPublisher().setQosEventHandler(this);

            // 设置业务信息
            getPublisher().setBuzInfo(buzInfo.toBuzInfo());

            // 开始发布
            getPublisher().startPublish();
            // Only records that a start was requested. Success or failure arrives later through
            // onPublishSuccess or onPublishFailed.
            published = true;

            updatePublishStatus(PublishStatus.START_PUBLISH);

            return true;
        }

        Logger.info(TAG, "startPublish: has not join so do nothing");

        return false;
    }

    /**
     * Listeners added here receive the media callbacks: audio capture errors, audio info,
     * publisher stats and forward status. A null listener is logged and ignored.
     */
    @Override
    public void addPublishEventListener(MediaEventListener eventListener) {
        if (eventListener != null) {
            publishListeners.add(eventListener);
        } else {
            Logger.warn(TAG, "addPublishEventListener: null listener do not add");
        }
    }

    @Override
    public void removePublishEventListener(MediaEventListener eventListener) {
        if (eventListener != null) {
            publishListeners.remove(eventListener);
        } else {
            Logger.warn(TAG, "removePublishEventListener: null listener do not remove");
        }
    }

    /**
     * Listeners added here receive encoder type, size, first-frame, message, encoded data,
     * network, upload rate and bitrate callbacks, plus onVideoParamsChanged.
     */
    @Override
    public void addPublishVideoParamsEventListener(EncoderEventListener eventListener) {
        if (eventListener != null) {
            videoParamsListeners.add(eventListener);
        } else {
            Logger.warn(TAG, "addPublishVideoParamsEventListener: null listener do not add");
        }
    }

    @Override
    public void removePublishVideoParamsEventListener(EncoderEventListener eventListener) {
        if (eventListener != null) {
            videoParamsListeners.remove(eventListener);
        } else {
            Logger.warn(TAG, "removePublishVideoParamsEventListener: null listener do not remove");
        }
    }

    /**
     * Listeners added here are called synchronously from updatePublishStatus on every real status
     * change.
     */
    @Override
    public void addPublishStatusListener(PublishStatusListener statusListener) {
        if (statusListener != null) {
            publishStatusListeners.add(statusListener);
        } else {
            Logger.warn(TAG, "addPublishStatusListener: null listener do not add");
        }
    }

    @Override
    public void removePublishStatusListener(PublishStatusListener statusListener) {
        if (statusListener != null) {
            publishStatusListeners.remove(statusListener);
        } else {
            Logger.warn(TAG, "removePublishStatusListener: null listener do not remove");
        }
    }

    /**
     * Listeners added here receive onStarted or onError once the Publisher reports the start
     * result.
     */
    @Override
    public void addPublishResultListener(PublishStateListener publishStateListener) {
        if (publishStateListener != null) {
            publishResultListeners.add(publishStateListener);
        } else {
            Logger.warn(TAG, "addPublishResultListener: null listener do not add");
        }
    }

    @Override
    public void removePublishResultListener(PublishStateListener publishStateListener) {
        if (publishStateListener != null) {
            publishResultListeners.remove(publishStateListener);
        } else {
            Logger.warn(TAG, "removePublishResultListener: null listener do not remove");
        }
    }

    @Override
    public void stopPublish() {
        if (!published) {
            Logger.info(TAG, "stopPublish: has not publish success no need to stop publish");
            return;
        }
        Logger.info(TAG, "stopPublish: ");
        published = false;
        resetVideoParams();

        // 注销自己的transferInfo
        unRegisterSelfTransferInfo();

        getPublisher().setEventHandler(null);
        getPublisher().setQosEventHandler(null);
        getPublisher().stopPublish();
        AudienceManager.getInstance().reset();
        VideoQualityManager.getInstance().reset();

        updatePublishStatus(PublishStatus.STOP_PUBLISH);
        // buzInfo 在发布停止空闲的时候复位
        buzInfo.reset();
    }

    @Override
    public void setBuzInfo(ControlMessage buzInfo) {
        Logger.info(TAG, "setBuzInfo: buzInfo:%s", buzInfo);
        if (buzInfo != null) {
            this.buzInfo = buzInfo;
        } else {
            this.buzInfo.reset();
        }
        getPublisher().setBuzInfo(this.buzInfo.toBuzInfo());
    }

    @Override
    public void setMicNo(int micNo) {
        Logger.info(TAG, "setMicNo: micNo:%d", micNo);
        this.micNo = micNo;
    }

    @Override
    public PublishStatus getPublishStatus() {
        return publishStatus;
    }

    @Override
    public void enableAudio(boolean enableAudio) {
        Logger.info(TAG, "enableAudio: enable:%b", enableAudio);
        getPublisher().enableAudio(enableAudio);
    }

    @Override
    public void enableVideo(boolean enableVideo) {
        Logger.info(TAG, "enableVideo: enable:%b", enableVideo);
        getPublisher().enableVideo(enableVideo);
    }

    /**
     * Read straight from the Publisher; registerSelfTransferInfo uses this and isVideoEnable to
     * pick the transfer filter.
     */
    @Override
    public boolean isAudioEnable() {
        return getPublisher().isAudioEnable();
    }

    @Override
    public boolean isVideoEnable() {
        return getPublisher().isVideoEnable();
    }

    @Override
    public void enableDynamicCodeRate(boolean enabled) {
        Logger.info(TAG, "enableDynamicCodeRate: enable:%b", enabled);
        getPublisher().enableDynamicCodeRate(enabled);
    }

    @Override
    public void startPublishToOtherChannel(TransferInfo transferInfo) {
        if (transferInfo == null) {
            Logger.warn(TAG, "startPublishToOtherChannel: null transferInfo");
            return;
        }
        Logger.info(TAG, "startPublishToOtherChannel: transferInfo:%s", transferInfo);
        getPublisher().registerTransferInfo(transferInfo.toLiveKitTransferInfo());
    }

    @Override
    public void stopPublishToOtherChannel(TransferInfo transferInfo) {
        if (transferInfo == null) {
            Logger.warn(TAG, "stopPublishToOtherChannel: null transferInfo");
            return;
        }
        Logger.info(TAG, "stopPublishToOtherChannel: transferInfo:%s", transferInfo);
        getPublisher().unRegisterTransferInfo(transferInfo.toLiveKitTransferInfo());
    }

    @Override
    public void switchQuality(VideoQuality videoQuality) {
        Logger.info(TAG, "switchQuality: quality:%s", videoQuality);
        switchQuality(videoQuality, false);
    }

    @Override
    public void switchQuality(VideoQuality videoQuality, boolean isAnchorForce) {
        Logger.info(TAG, "switchQuality: force:%b, quality:%s, mCurrentVideoQuality:%s, mIsCurrentPortrait:%s",
                isAnchorForce, videoQuality, currentVideoQuality, isCurrentPortrait);

        // A null quality is always skipped. Otherwise skipped only when all three hold: not forced,
        // orientation unchanged, and quality equal. After a reset isCurrentPortrait is null, so the
        // first call with a quality always goes through.
        if (videoQuality == null || !isAnchorForce && !hasVideoOrientationChanged()
                && videoQuality.equals(currentVideoQuality)) {
            return;
        }
        // 更新分辨率
        currentVideoQuality = videoQuality;
        // The orientation at apply time is stored so that a later call can detect a rotation. For
        // example, quality Q is applied in portrait; after turning to landscape, Q is passed
        // again, hasVideoOrientationChanged returns true, and Q is re-sent.
        isCurrentPortrait = isPortrait();
        // 变为分辨率就需要重置掉videoParams
        currentVideoParams = null;

        // Sends the underlying quality value taken from the wrapper.
        getPublisher().switchQuality(videoQuality.getVideoQuality());
    }

    @Override
    public void switchVideoParams(final VideoParams videoParams) {
        if (videoParams == null || videoParams.equals(currentVideoParams)) {
            return;
        }
        Logger.info(TAG, "switchQuality: videoParams:%s, mCurrentVideoParams:%s, mIsCurrentPortrait:%s",
                videoParams, currentVideoParams, isCurrentPortrait);
        // 更新分辨率
        currentVideoParams = videoParams;
        // 变为分辨率就需要重置掉分辨率
        currentVideoQuality = null;
        isCurrentPortrait = null;

        getPublisher().switchQuality(videoParams);

        // The list is a copy of the set, or null when there are no encoder listeners.
        videoParamsListenerHolder.dispatch(getVideoParamsListeners(), new ListenerDispatcher.Action<EncoderEventListener>() {
            @Override
            public void perform(@NonNull EncoderEventListener encoderEventListener) {
                encoderEventListener.onVideoParamsChanged(videoParams);
            }
        });
    }

    /**
     * Used only for the log line in startPublish.
     */
    private boolean isCameraOpened() {
        if (camera != null && camera.isCameraOpened()) {
            return true;
        }
        return false;
    }

    /**
     * Every instance works on the same Publisher singleton, so handler and transfer registrations
     * affect global Publisher state.
     */
    private Publisher getPublisher() {
        return Publisher.getInstance();
    }

    // callbacks START

    @Override
    public void onPublishSuccess() {
        Logger.info(TAG, "onPublishSuccess");
        // The status is updated before result listeners run, so getPublishStatus already returns
        // PUBLISH_SUCCESS inside onStarted.
        updatePublishStatus(PublishStatus.PUBLISH_SUCCESS);
        List<PublishStateListener> results = getPublishResultListeners();
        publishResultListenerHolder.dispatch(results, new ListenerDispatcher.Action<PublishStateListener>() {
            @Override
            public void perform(@NonNull PublishStateListener publishStateListener) {
                publishStateListener.onStarted();
            }
        });
    }

    @Override
    public void onPublishFailed(final int streamType, final int reason, final String descri) {
        Logger.warn(TAG, "onPublishFailed: streamType:%d, code:%d, message:%s", streamType, reason, descri);
        // Stream type, reason and description are forwarded unchanged to every result listener
        // through onError.
        updatePublishStatus(PublishStatus.PUBLISH_FAILED);

        List<PublishStateListener> results = getPublishResultListeners();
        publishResultListenerHolder.dispatch(results, new ListenerDispatcher.Action<PublishStateListener>() {
            @Override
            public void perform(@NonNull PublishStateListener publishStateListener) {
                publishStateListener.onError(streamType, reason, descri);
            }
        });
    }

    @Override
    public void onVideoEncodeType(final VideoEncoderType type) {
        // The copied list is taken before logging so the log shows the exact listeners that are
        // notified.
        final List<EncoderEventListener> events = getVideoParamsListeners();
        Logger.info(TAG, "onVideoEncodeType: encodeType:%s, eventListenerList:%s", type, events);
        videoParamsListenerHolder.dispatch(events, new ListenerDispatcher.Action<EncoderEventListener>() {
            @Override
            public void perform(@NonNull EncoderEventListener encoderEventListener) {
                encoderEventListener.onEncoderTypeChanged(type);
            }
        });
    }

    @Override
    public void onVideoEncodeResolution(final int width, final int height) {
        final List<EncoderEventListener> events = getVideoParamsListeners();
        Logger.info(TAG, "onVideoEncodeResolution: width:%d, height:%d, eventListenerList:%s", width, height, events);
        videoParamsListenerHolder.dispatch(events, new ListenerDispatcher.Action<EncoderEventListener>() {
            @Override
            public void perform(@NonNull EncoderEventListener encoderEventListener) {
                encoderEventListener.onVideoSizeChanged(width, height);
            }
        });
    }

    @Override
    public void onVideoEncodeFirstFrame() {
        final List<EncoderEventListener> events = getVideoParamsListeners();
        Logger.info(TAG, "onVideoEncodeFirstFrame: eventListenerList:%s", events);

        videoParamsListenerHolder.dispatch(events, new ListenerDispatcher.Action<EncoderEventListener>() {
            @Override
            public void perform(@NonNull EncoderEventListener encoderEventListener) {
                encoderEventListener.onEncoderStarted();
            }
        });
    }

    @Override
    public void onEncodeEncParam(final String param) {
        final List<EncoderEventListener> events = getVideoParamsListeners();
        Logger.info(TAG, "onEncodeEncParam: param:%s", param);

        videoParamsListenerHolder.dispatch(events, new ListenerDispatcher.Action<EncoderEventListener>() {
            @Override
            public void perform(@NonNull EncoderEventListener encoderEventListener) {
                encoderEventListener.onEncoderMessage(param);
            }
        });
    }
    @Override
    public void onEncodedFrame(byte[] data, int size, long pts, long pktPos, int width, VideoEncoderType type) {
        for (EncoderEventListener videoParamsListener : videoParamsListeners) {
            videoParamsListener.onEncodedData(data, size, pts, pktPos, width, type);
        }
    }

    /**
     * Not an interface override. It forwards packet loss ratio and rtt as given to every encoder
     * listener.
     */
    public void onVideoUploadInfoEvent(int lostRatio, int rtt) {
        Logger.verbose(TAG, "onVideoUploadInfoEvent: packetLossRate:%d, rtt:%d", lostRatio, rtt);

        for (EncoderEventListener videoParamsListener : videoParamsListeners) {
            videoParamsListener.onNetworkStatus(lostRatio, rtt);
        }

    }

    /**
     * Not an interface override. It forwards bitrate and frame rate unchanged to every encoder
     * listener.
     */
    public void onVideoUploadRateEvent(int bitrate, int frameRate) {
        Logger.verbose(TAG, "onVideoUploadRateEvent: bitrate:%d, frameRate:%d", bitrate, frameRate);

        for (EncoderEventListener videoParamsListener : videoParamsListeners) {
            videoParamsListener.onUploadRate(bitrate, frameRate);
        }
    }

    /**
     * Not an interface override. It forwards the suggested bitrate to every encoder listener.
     */
    public void onSuggestDynamicBitrateEvent(int bitrate) {
        Logger.verbose(TAG, "onSuggestDynamicBitrateEvent: bitrate:%d", bitrate);

        for (EncoderEventListener videoParamsListener : videoParamsListeners) {
            videoParamsListener.onSuggestBitrate(bitrate);
        }

    }

    public void onFlagEvent(boolean flag) {


    }

    @Override
    public void onAudioCaptureError(final long uid, final int err) {
        Logger.info(TAG, "onAudioCaptureErrorEvent: uid:%d, errorType:%d", uid, err);

        if (CollectionUtil.isEmpty(publishListeners)) {
            return;
        }
        List<MediaEventListener> mediaEventListeners = new ArrayList<>(publishListeners);
        publishListenerHolder.dispatch(mediaEventListeners, new ListenerDispatcher.Action<MediaEventListener>() {
            @Override
            public void perform(@NonNull MediaEventListener mediaEventListener) {
                mediaEventListener.onAudioCaptureError(uid, err);
            }
        });
    }

    @Override
    public void onPublishAudioInfo(final MediaInfo.PublishAudioInfo audioInfo) {
        if (CollectionUtil.isEmpty(publishListeners)) {
            return;
        }
        List<MediaEventListener> mediaEventListeners = new ArrayList<>(publishListeners);
        publishListenerHolder.dispatch(mediaEventListeners, new ListenerDispatcher.Action<MediaEventListener>() {
            @Override
            public void perform(@NonNull MediaEventListener mediaEventListener) {
                mediaEventListener.onPublishAudioInfo(audioInfo);
            }
        });
    }

    @Override
    public void onVideoLinkInfoNotify(MediaInfo.VideoLinkInfo videoLinkInfo) {
        Logger.info(TAG, "onVideoLinkInfoNotity called with: videoLinkInfo = [" + videoLinkInfo + "]");
        if(videoLinkInfo!=null){
            VideoLinkInfoEvent event = new VideoLinkInfoEvent(videoLinkInfo.linkId, videoLinkInfo.linkType,
                    videoLinkInfo.linkState, videoLinkInfo.ip, videoLinkInfo.port);
            AppEventBus.getDefault().post(event);
        }
    }

    @Override
    public void onVideoPublisherStatInfo(final MediaInfo.PublisherStatInfo pbStatInfo) {
        Logger.info(TAG, "onVideoPublisherStatInfo");
        if (CollectionUtil.isEmpty(publishListeners)) {
            return;
        }
        List<MediaEventListener> mediaEventListeners = new ArrayList<>(publishListeners);
        publishListenerHolder.dispatch(mediaEventListeners, new ListenerDispatcher.Action<MediaEventListener>() {
            @Override
            public void perform(@NonNull MediaEventListener mediaEventListener) {
                mediaEventListener.onPublisherStatInfo(pbStatInfo);
            }
        });
    }

    @Override
    public void onForwardStatusInfoNotify(final MediaInfo.ForwardStatusInfo forwardStatusInfo) {
        Logger.info(TAG, "onNotifyForwardStatusInfoEvent");
        if (CollectionUtil.isEmpty(publishListeners)) {
            return;
        }
        List<MediaEventListener> mediaEventListeners = new ArrayList<>(publishListeners);
        publishListenerHolder.dispatch(mediaEventListeners, new ListenerDispatcher.Action<MediaEventListener>() {
            @Override
            public void perform(@NonNull MediaEventListener mediaEventListener) {
                mediaEventListener.onForwardStatusInfo(forwardStatusInfo);
            }
        });
    }

    // callbacks END

    private List<PublishStateListener> getPublishResultListeners() {
        // Returns null rather than an empty list when there are no result listeners.
        if (CollectionUtil.isEmpty(publishResultListeners)) {
            return null;
        }
        return new ArrayList<>(publishResultListeners);
    }

    private List<EncoderEventListener> getVideoParamsListeners() {
        // Returns null rather than an empty list when there are no encoder listeners.
        if (CollectionUtil.isEmpty(videoParamsListeners)) {
            return null;
        }
        return new ArrayList<>(videoParamsListeners);
    }

    private void updatePublishStatus(PublishStatus publishStatus) {
        // Compared by reference, so a repeated status such as IDLE to IDLE (release without any
        // publish) is neither stored again nor announced.
        if (this.publishStatus == publishStatus) {
            Logger.info(TAG, "updatePublishStatusChange: status not changed do not notify");
            return;
        }
        // Stored before the listener check, so getPublishStatus stays accurate even when nobody
        // listens.
        this.publishStatus = publishStatus;
        if (CollectionUtil.isEmpty(publishStatusListeners)) {
            Logger.info(TAG, "updatePublishStatusChange: no listener do not notify");
            return;
        }
        // Listeners are called on a copy of the set, in the set's iteration order, on the caller's
        // thread.
        List<PublishStatusListener> listeners = new ArrayList<>(publishStatusListeners);
        for (PublishStatusListener listener : listeners) {
            listener.onPublishStatus(publishStatus);
        }
    }

    private void resetVideoParams() {
        // With all three null, the next switchQuality with any non-null quality is applied.
        currentVideoParams = null;
        currentVideoQuality = null;
        isCurrentPortrait = null;
    }

    private boolean hasVideoOrientationChanged() {
        boolean isPortrait = isPortrait();
        // The null check comes first, so the comparison only unboxes a non-null value; null counts
        // as changed.
        boolean hasChanged = isCurrentPortrait == null || isPortrait != isCurrentPortrait;

        Logger.info(TAG, "hasVideoOrientationChanged: hasChanged:%b, isPortrait:%b, mIsCurrentPortrait:%s",
                hasChanged, isPortrait, isCurrentPortrait);

        return hasChanged;
    }

    private boolean isPortrait() {
        // Returns false when the camera is null or its orientation is anything other than
        // Portrait.
        if (camera != null && camera.getOrientation() == VideoOrientation.Portrait) {
            return true;
        }
        return false;
    }

    private void registerSelfTransferInfo() {
        // Guard for a second start without a stop in between; the existing registration is kept as
        // is.
        if (transferInfo != null) {
            Logger.warn(TAG, "registerSelfTransferInfo: duplicate register");
            return;
        }
        // 设置transferinfo
        boolean enableVideo = isVideoEnable();
        boolean enableAudio = isAudioEnable();

        // Video disabled gives the Video filter whatever the audio flag is. Video enabled with
        // audio disabled gives Audio. Both enabled gives Nil.
        TransferInfo.FilterType filterType = TransferInfo.FilterType.Nil;
        if (!enableVideo) {
            filterType = TransferInfo.FilterType.Video;
        } else if (!enableAudio) {
            filterType = TransferInfo.FilterType.Audio;
        }

        transferInfo = new TransferInfoFactory().createDefaultTransferInfo(micNo, filterType);
        Logger.info(TAG, "registerSelfTransferInfo: isVideoEnable:%b, isAudioEnable:%b, mTransferInfo:%s",
                enableVideo, enableAudio, transferInfo);

        // When the factory returns null, nothing is registered and the field stays null, so the
        // next start tries again.
        if (transferInfo != null) {
            getPublisher().registerTransferInfo(transferInfo.toLiveKitTransferInfo());
        }
    }

    private void unRegisterSelfTransferInfo() {
        // Reached when stopPublish runs after a start whose transfer info was never created.
        if (transferInfo == null) {
            Logger.warn(TAG, "unRegisterSelfTransferInfo: duplicate unregister");
            return;
        }
        Logger.info(TAG, "unRegisterSelfTransferInfo: mTransferInfo:%s", transferInfo);
        // 注销transferinfo
        getPublisher().unRegisterTransferInfo(transferInfo.toLiveKitTransferInfo());
        // micNo is cleared together with the registration, so each publish session needs its own
        // setMicNo.
        micNo = 0;
        transferInfo = null;
    }
}
