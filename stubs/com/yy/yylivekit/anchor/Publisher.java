package com.yy.yylivekit.anchor;

import android.os.Handler;
import android.os.Looper;

import com.yy.mediaframework.YYVideoCodec;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.yylivekit.model.MetaData;
import com.yy.yylivekit.model.TransferInfo;
import com.yy.yylivekit.model.VideoQuality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the live SDK's anchor publisher and the stream server it sends to: one instance
 * holding the camera, the stream settings, the relay targets and the publish state. Publish
 * answers, then one round of encoder and QoS reports, arrive on the main looper.
 * Test controls: setAvailableQualities, setAvailableVideoParams, failNextPublish(reason, message),
 * raisePublishError(reason, message), setLinkMicConfigJson(json or null = query fails), reset();
 * queries: isPublishing, getState, getVideoQuality, getVideoParams, getTransferInfos, getBuzInfo,
 * getExtraMetaData, getVideoFilterLib.
 */
public class Publisher {

    public enum VideoFilterLib {
        Default,
        MT
    }

    public enum State {
        Idle,
        Publishing
    }

    public interface LinkMicConfigCallback {
        void onAsyncQueryResult(String resultJson);

        void onAsyncQueryFailed();
    }

    /**
     * What setEventHandler takes. anchor.PublishEventHandler and model.PublisherEventHandler both
     * extend it and declare the callbacks they have; the others stay no-ops.
     */
    public interface EventHandler {
        default void onPublishSuccess() {
        }

        default void onPublishStarted() {
        }

        default void onPublishFailed(int streamType, int reason, String descri) {
        }

        default void onPublishError(int mediaError, int error, String message) {
        }

        default void onVideoEncodeType(VideoEncoderType type) {
        }

        default void onVideoEncodeResolution(int width, int height) {
        }

        default void onResolutionChanged(int width, int height) {
        }

        default void onEncodeEncParam(String param) {
        }

        default void onVideoEncodeFirstFrame() {
        }
    }

    /** What setQosEventHandler takes; model.QosEventHandler and anchor.QosEventHandler extend it. */
    public interface QosHandler {
        default void onVideoUploadRateEvent(int bitrate, int frameRate) {
        }

        default void onBitrateFps(int bitrate, int fps) {
        }

        default void onVideoUploadInfoEvent(int lostRatio, int rtt) {
        }

        default void onPacketLoss(int rate, int rtt) {
        }
    }

    /** The video stream; failures of it are reported with this stream type. */
    public static final int STREAM_TYPE_VIDEO = 2;
    private static final int RTT_MS = 40;

    private static final Publisher INSTANCE = new Publisher();

    public static Publisher getInstance() {
        return INSTANCE;
    }

    private final VideoFilter videoFilter = new VideoFilter();
    private final AudioFilter audioFilter = new AudioFilter();
    private final List<TransferInfo> transferInfos = new ArrayList<>();
    private volatile EventHandler eventHandler;
    private volatile QosHandler qosHandler;
    private Object buzInfo;
    private MetaData extraMetaData;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private List<VideoQuality> availableQualities;
    private List<VideoParam> availableVideoParams;
    private VideoQuality videoQuality;
    private VideoParams videoParams;
    private VideoFilterLib videoFilterLib;
    private volatile State state;
    private int publishSeq;
    private boolean failNext;
    private int failReason;
    private String failMessage;
    private String linkMicConfigJson;

    private Publisher() {
        reset();
    }

    public YLKCamera getCamera() {
        return YLKCamera.getInstance();
    }

    public VideoFilter getVideoFilter() {
        return videoFilter;
    }

    public AudioFilter getAudioFilter() {
        return audioFilter;
    }

    public void setEventHandler(EventHandler handler) {
        eventHandler = handler;
    }

    public void setQosEventHandler(QosHandler handler) {
        qosHandler = handler;
    }

    public synchronized void setBuzInfo(Object buzInfo) {
        this.buzInfo = buzInfo;
    }

    public synchronized Object getBuzInfo() {
        return buzInfo;
    }

    /**
     * Publishing at once; the server's answer (onPublishSuccess/onPublishStarted, or with
     * failNextPublish onPublishFailed/onPublishError) and then one round of encoder and QoS
     * reports follow on the main looper.
     */
    public synchronized void startPublish() {
        final int seq = ++publishSeq;
        state = State.Publishing;
        if (failNext) {
            failNext = false;
            final int reason = failReason;
            final String message = failMessage;
            post(seq, new Runnable() {
                @Override
                public void run() {
                    deliverFailure(reason, message);
                }
            });
            return;
        }
        post(seq, new Runnable() {
            @Override
            public void run() {
                EventHandler handler = eventHandler;
                if (handler != null) {
                    handler.onPublishSuccess();
                    handler.onPublishStarted();
                }
            }
        });
        post(seq, new Runnable() {
            @Override
            public void run() {
                reportEncoding();
            }
        });
    }

    public synchronized void stopPublish() {
        publishSeq++;
        state = State.Idle;
    }

    public State getState() {
        return state;
    }

    public boolean isPublishing() {
        return state == State.Publishing;
    }

    public synchronized void enableAudio(boolean enable) {
        audioEnabled = enable;
    }

    public synchronized void enableVideo(boolean enable) {
        videoEnabled = enable;
    }

    public synchronized boolean isAudioEnable() {
        return audioEnabled;
    }

    public synchronized boolean isVideoEnable() {
        return videoEnabled;
    }

    public synchronized void enableDynamicCodeRate(boolean enable) {
    }

    public synchronized void registerTransferInfo(TransferInfo info) {
        if (info != null && !transferInfos.contains(info)) {
            transferInfos.add(info);
        }
    }

    public synchronized void unRegisterTransferInfo(TransferInfo info) {
        transferInfos.remove(info);
    }

    public synchronized List<TransferInfo> getTransferInfos() {
        return new ArrayList<>(transferInfos);
    }

    /** Sends with the settings of that quality; null changes nothing. */
    public synchronized void switchQuality(VideoQuality quality) {
        if (quality == null) {
            return;
        }
        videoQuality = quality;
        videoParams = paramsOf(quality);
    }

    public synchronized void switchQuality(VideoParams params) {
        if (params == null) {
            return;
        }
        videoQuality = null;
        videoParams = params;
    }

    /** The quality last switched to; null after switching to explicit params. */
    public synchronized VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public synchronized VideoParams getVideoParams() {
        return videoParams;
    }

    public synchronized List<VideoQuality> getAvailableQualities() {
        return availableQualities;
    }

    public synchronized void setAvailableQualities(List<VideoQuality> qualities) {
        availableQualities = new ArrayList<>(qualities);
    }

    public synchronized List<VideoParam> getAvailableVideoParams() {
        return availableVideoParams;
    }

    public synchronized void setAvailableVideoParams(List<VideoParam> params) {
        availableVideoParams = new ArrayList<>(params);
    }

    public synchronized void setExtraMetaData(MetaData metaData) {
        extraMetaData = metaData;
    }

    public synchronized MetaData getExtraMetaData() {
        return extraMetaData;
    }

    public synchronized void setVideoFilterLib(VideoFilterLib lib) {
        videoFilterLib = lib;
    }

    public synchronized VideoFilterLib getVideoFilterLib() {
        return videoFilterLib;
    }

    /** The server's link-mic encoder config, answered on the main looper (setLinkMicConfigJson). */
    public void asyncQueryLinkMicEncodeConfig(VideoParam mainParam, boolean h265, final LinkMicConfigCallback callback) {
        final String json;
        synchronized (this) {
            json = linkMicConfigJson;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (json == null) {
                    callback.onAsyncQueryFailed();
                } else {
                    callback.onAsyncQueryResult(json);
                }
            }
        });
    }

    /** Test control: the server's link-mic config answer; null makes the query fail. */
    public synchronized void setLinkMicConfigJson(String json) {
        linkMicConfigJson = json;
    }

    /** Test control: the next startPublish is refused with this reason (stream type 2). */
    public synchronized void failNextPublish(int reason, String message) {
        failNext = true;
        failReason = reason;
        failMessage = message;
    }

    /** Test control: the running stream breaks now (stream type 2); nothing while not publishing. */
    public synchronized void raisePublishError(final int reason, final String message) {
        if (state != State.Publishing) {
            return;
        }
        post(publishSeq, new Runnable() {
            @Override
            public void run() {
                deliverFailure(reason, message);
            }
        });
    }

    /** Test control: back to a fresh SDK: idle, default lists (HD default), no handlers, fresh camera. */
    public synchronized void reset() {
        publishSeq++;
        state = State.Idle;
        eventHandler = null;
        qosHandler = null;
        buzInfo = null;
        extraMetaData = null;
        audioEnabled = true;
        videoEnabled = true;
        transferInfos.clear();
        availableQualities = new ArrayList<>(Arrays.asList(VideoQuality.values()));
        availableVideoParams = new ArrayList<>();
        for (VideoQuality quality : VideoQuality.values()) {
            VideoParam param = paramsOf(quality);
            param.defaultFlag = quality == VideoQuality.HD ? 1 : 0;
            availableVideoParams.add(param);
        }
        videoQuality = VideoQuality.HD;
        videoParams = paramsOf(VideoQuality.HD);
        videoFilterLib = VideoFilterLib.Default;
        failNext = false;
        linkMicConfigJson = null;
        YLKCamera.getInstance().reset();
    }

    private static VideoParam paramsOf(VideoQuality quality) {
        switch (quality) {
            case SD:
                return new VideoParam(540, 960, 800, 24, VideoEncoderType.HARD_ENCODER_H264, "");
            case SuperHD:
                return new VideoParam(1080, 1920, 2000, 30, VideoEncoderType.HARD_ENCODER_H264, "");
            case HD:
            default:
                return new VideoParam(720, 1280, 1200, 24, VideoEncoderType.HARD_ENCODER_H264, "");
        }
    }

    /** Runs on the main looper unless the stream was stopped, restarted or broken meanwhile. */
    private void post(final int seq, final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (Publisher.this) {
                    if (seq != publishSeq) {
                        return;
                    }
                }
                runnable.run();
            }
        });
    }

    private void deliverFailure(int reason, String message) {
        synchronized (this) {
            publishSeq++;
            state = State.Idle;
        }
        EventHandler handler = eventHandler;
        if (handler != null) {
            handler.onPublishFailed(STREAM_TYPE_VIDEO, reason, message);
            handler.onPublishError(STREAM_TYPE_VIDEO, reason, message);
        }
    }

    /** What the encoder and the uplink report once the stream runs with the current settings. */
    private void reportEncoding() {
        VideoParams params = getVideoParams();
        VideoEncoderType type = params.encoderType;
        // The device encodes H265 only where it supports it.
        if (type == null || (type == VideoEncoderType.HARD_ENCODER_H265
                && YYVideoCodec.getSupportH265() != YYVideoCodec.Support.SUPPORTED)) {
            type = VideoEncoderType.HARD_ENCODER_H264;
        }
        EventHandler handler = eventHandler;
        if (handler != null) {
            handler.onVideoEncodeType(type);
            handler.onVideoEncodeResolution(params.width, params.height);
            handler.onResolutionChanged(params.width, params.height);
            handler.onEncodeEncParam("mEncodeType:" + type.name() + " mWidth:" + params.width + " mHeight:"
                    + params.height + " mBitrate:" + params.bitrate + " mFrameRate:" + params.frameRate + " ");
            handler.onVideoEncodeFirstFrame();
        }
        QosHandler qos = qosHandler;
        if (qos != null) {
            qos.onVideoUploadRateEvent(params.bitrate, params.frameRate);
            qos.onBitrateFps(params.bitrate, params.frameRate);
            qos.onVideoUploadInfoEvent(0, RTT_MS);
            qos.onPacketLoss(0, RTT_MS);
        }
    }
}
