/*
 * Shows a floating debug panel that compares server-configured video parameters with what the
 * encoder and uploader report during a live publish. It appears only in a test environment with a
 * preference switched on. A softly held singleton is built on the application context. addToStage
 * binds bus events, registers on the current publisher and attaches the window, and
 * removeFromStage undoes these in reverse order while resetting the rows to "loading". Publisher
 * callbacks and the join-channel event format values into TextViews found during inflateView, and
 * setTextViewString moves each update onto the main thread.
 */
package com.yy.mobile.pluginstartlive.component.test;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.AppConfig;
import com.yy.mobile.plugin.main.event.JoinChannelSuccessEvent;
import com.yy.mobile.pluginstartlive.R;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisherApi;
import com.yy.mobile.pluginstartlive.media.callback.EncoderEventListener;
import com.yy.mobile.pluginstartlive.media.callback.PublishStateListener;
import com.yy.mobile.ui.screencapture.ScreenCaptureDimens;
import com.yy.mobile.ui.screencapture.ui.FloatWindowComponent;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.StringUtil;
import com.yy.yylivekit.anchor.VideoParams;
import com.yymobile.core.channel.ChannelInfo;

import java.lang.ref.SoftReference;
import java.util.Locale;

/**
 * 高清直播界面视频采集编码相关参数控制界面。
 */
public class MobileLiveVideoControlFlowComponent extends FloatWindowComponent
        implements EventCompat, PublishStateListener, EncoderEventListener {
    private static final String TAG = "MobileLiveVideoControlFlowComponent";

    /**
     * This zero-length array is used only as the monitor for getInstance's inner check.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * The component is held softly so it can be reclaimed under memory pressure, and getInstance
     * builds a new one once the referent is cleared.
     */
    private static SoftReference<MobileLiveVideoControlFlowComponent> instance;

    /**
     * setTextViewString compares this with Looper.myLooper() to decide whether a text update may
     * run inline.
     */
    private Looper mainLooper = Looper.getMainLooper();
    private EventBinder eventBinder;

    // ui controls
    private ViewGroup rootView;
    
    private TextView widthHeightSrvText; // 服务器配置宽高
    private TextView widthHeightCurText; // 当前输出宽高
    private TextView bitrateSrvText; // 服务器配置cdn码率
    private TextView bitrateCurText; // 当前码率
    private TextView frameRateSrvText; // 服务器配置帧率
    private TextView frameRateCurText; // 当前帧率
    private TextView encodeTypeSrvText; // 服务器配置编码类型
    private TextView encodeTypeCurText; // 当前编码器类型
    private TextView dynamicBitrateText; // 编码端建议的码率
    private TextView encodeParamText; // 编码参数
    private TextView netWorkText; // 网络情况

    private TextView publishStateView; // 推流结果
    private TextView channelInfoView; // 当前用户&频道相关信息

    /**
     * The generated binder is created on first use and kept across bind/unbind cycles, so a later
     * addToStage reuses the same binder object.
     */
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new MobileLiveVideoControlFlowComponent$$EventBinder();
        }
        eventBinder.bindEvent(this);
        Logger.info(TAG, "onEventBind");
    }

    /**
     * A null binder means onEventBind never ran, and in that case only the log line runs.
     */
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
        Logger.info(TAG, "onEventUnBind");
    }

    public MobileLiveVideoControlFlowComponent(Context context) {
        super(context);
    }

    /**
     * The outer check skips locking once a live instance exists. The inner check under LOCK stops
     * two threads from each building a component when the reference is missing or cleared.
     */
    public static MobileLiveVideoControlFlowComponent getInstance() {
        if (instance == null || instance.get() == null) {
            synchronized (LOCK) {
                if (instance == null || instance.get() == null) {
                    MobileLiveVideoControlFlowComponent component = new MobileLiveVideoControlFlowComponent(AppConfig.getInstance().getAppContext());
                    instance = new SoftReference<>(component);
                }
            }
        }
        return instance.get();
    }

    /**
     * This must run before any status update, because the setters use the fields assigned here and
     * in bindStatusViews.
     */
    public View inflateView(Context context) {
        Logger.info(TAG, "inflate");

        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_mobile_live_video_control_new, null);
        publishStateView = rootView.findViewById(R.id.publish_state);
        channelInfoView = rootView.findViewById(R.id.channel_info);

        setupHideToggle();
        bindStatusViews();

        return rootView;
    }

    @Override
    public void onAttach() {
        Logger.info(TAG, "attach: ");
        super.onAttach();
    }

    @Override
    public void onDetach() {
        Logger.info(TAG, "detach: ");
        super.onDetach();
    }

    /**
     * Teardown runs in the reverse order of addToStageInit: stop bus events, clear the texts,
     * leave the publisher's listener lists, then detach the window.
     */
    public void removeFromStage() {
        Logger.info(TAG, "removeFromStage ~~~");

        onEventUnBind();
        resetStatusViews();
        removePublishListener();
        onDetach();
    }

    @TargetApi(11)
    public void addToStage() {
        Logger.info(TAG, "addToStage ~~~");

        // On the main thread, setup runs inline. From any other thread it is posted to the main
        // handler with a 2000 ms delay. Anything thrown while checking, scheduling or running
        // inline is logged and not rethrown.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                addToStageInit();
            } else {
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addToStageInit();
                    }
                }, 2000);
            }
        } catch (Throwable error) {
            Logger.error(TAG, "addToStage error = " + error);
        }
    }

    private void addToStageInit() {
        Logger.info(TAG, "addToStageInit: ");

        // When shouldShow is false, addToStage has no effect beyond logging: no events, listeners
        // or window.
        if (shouldShow()) {
            Logger.info(TAG, "addToStageInit: shouldShow is true");

            onEventBind();
            addPublishListener();
            onAttach();
        }
    }

    /**
     * 只有非生产环境下，开关打开的时候才弹出测试流程框
     */
    public static boolean shouldShow() {
        // Both conditions are required. The preference defaults to false, so the panel stays
        // hidden until the switch is set.
        if (AppConfig.getInstance().isTestEnv() && CommonPref.getInstance().getBoolean("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", false)) {
            return true;
        }
        return false;
    }

    private Handler mainHandler;

    /**
     * The handler is created on first use and bound to the main looper, so every runnable posted
     * through it runs on the UI thread.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * If the holder has no publisher yet, nothing is registered, and this component gets no
     * publish or encoder callbacks for this stage session.
     */
    private void addPublishListener() {
        VideoPublisherApi publisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
        if (publisher != null) {
            Logger.info(TAG, "addPublishListener");
            publisher.addPublishResultListener(this);
            publisher.addPublishVideoParamsEventListener(this);
        }
    }

    /**
     * The publisher is looked up again here, so listeners are removed from whatever publisher the
     * holder holds at removal time.
     */
    private void removePublishListener() {
        VideoPublisherApi publisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
        if (publisher != null) {
            Logger.info(TAG, "removePublishListener");
            publisher.removePublishResultListener(this);
            publisher.removePublishVideoParamsEventListener(this);
        }
    }

    /**
     * This needs rootView from inflateView, and each setter below writes to one of these fields.
     */
    private void bindStatusViews() {
        widthHeightSrvText = rootView.findViewById(R.id.tv_width_height_srv);
        widthHeightCurText = rootView.findViewById(R.id.tv_width_height_cur);
        bitrateSrvText = rootView.findViewById(R.id.tv_bitrate_srv);
        bitrateCurText = rootView.findViewById(R.id.tv_bitrate_cur);
        frameRateSrvText = rootView.findViewById(R.id.tv_frame_rate_srv);
        frameRateCurText = rootView.findViewById(R.id.tv_frame_rate_cur);
        encodeTypeSrvText = rootView.findViewById(R.id.tv_encode_type_srv);
        encodeTypeCurText = rootView.findViewById(R.id.tv_encode_type_cur);
        netWorkText = rootView.findViewById(R.id.tv_net_work);
        dynamicBitrateText = rootView.findViewById(R.id.tv_dynamic_bit_rate);
        encodeParamText = rootView.findViewById(R.id.tv_encode_param);
    }

    /**
     * The details scroll view starts hidden. Each tap on the hide text switches it between GONE
     * and VISIBLE, and the same view is also passed to setDragView.
     */
    private void setupHideToggle() {
        final View scrollView = rootView.findViewById(R.id.scroll_view);
        final View hideTextView = rootView.findViewById(R.id.hide_text);
        setDragView(hideTextView);
        scrollView.setVisibility(View.GONE);

        hideTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.setVisibility(scrollView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 服务器配置的视频宽高
     */
    private void setWidthHeightSrv(int width, int height) {
        Logger.info(TAG, "setWidthHeightSrv() called with: width = [" + width + "], height = [" + height + "]");

        // For example, a width of 1280 and a height of 720 give "width*height:1280*720".
        String info = String.format(Locale.getDefault(), "width*height:%d*%d", width, height);
        setTextViewString(widthHeightSrvText, info);
    }

    /**
     * 服务器配置的视频码率
     */
    private void setBitRateSrv(int kBps) {
        Logger.info(TAG, "setBitRateSrv() called with: bitrate = [" + kBps + "]");

        // The value is already in thousands when it arrives, because onVideoParamsChanged divides
        // by 1000 first.
        String info = String.format(Locale.getDefault(), "bitrate:%dK", kBps);
        setTextViewString(bitrateSrvText, info);
    }

    /**
     * 服务器配置的视频帧率
     */
    private void setFrameRateSrv(int frameRate) {
        String info = String.format(Locale.getDefault(), "frameRate:%d", frameRate);
        setTextViewString(frameRateSrvText, info);
    }

    /**
     * 服务器配置的编码类型
     */
    private void setEncodeTypeSrv(VideoEncoderType encodeType) {
        String info = String.format(Locale.getDefault(), "encodeType:%s", encodeType);
        setTextViewString(encodeTypeSrvText, info);
    }

    /**
     * 当前编码器编出来的视频宽高
     */
    private void setWidthHeightCur(int width, int height) {
        String info = String.format(Locale.getDefault(), "width*height:%d*%d", width, height);
        setTextViewString(widthHeightCurText, info);
    }

    /**
     * 当前码率
     */
    private void setBitRateCur(int kBps) {
        String info = String.format(Locale.getDefault(), "bitrate:%dK", kBps);
        setTextViewString(bitrateCurText, info);
    }

    /**
     * 当前帧率
     */
    private void setFrameRateCur(int frameRate) {
        String info = String.format(Locale.getDefault(), "frameRate:%d", frameRate);
        setTextViewString(frameRateCurText, info);
    }

    /**
     * 当前推流使用的编码器类型
     */
    private void setEncodeTypeCur(VideoEncoderType encodeType) {
        String info = String.format(Locale.getDefault(), "encodeType:%s", encodeType);
        setTextViewString(encodeTypeCurText, info);
    }

    /**
     * 当前推流使用的编码器类型
     */
    private void setEncodeTypeCurByName(String encodeType) {
        String info = String.format(Locale.getDefault(), "encodeType:%s", encodeType);
        setTextViewString(encodeTypeCurText, info);
    }

    /**
     * 编码端建议的码率
     */
    private void setSuggestBitrate(int kBps) {
        String info = String.format(Locale.getDefault(), "suggest bitrate:%dK", kBps);
        setTextViewString(dynamicBitrateText, info);
    }

    /**
     * 编码参数
     */
    private void setEncodeParams(String encodeParams) {
        String info = String.format(Locale.getDefault(), "encode params:%s", encodeParams);
        setTextViewString(encodeParamText, info);
    }

    /**
     * On the main looper the text is set at once. From any other thread it is posted to the main
     * handler, so it is applied later, in the order posted.
     */
    private void setTextViewString(final TextView textView, final String string) {
        Logger.debug(TAG,"setTextViewString: textView:%s, string:%s", textView, string);
        if (mainLooper == Looper.myLooper()) {
            textView.setText(string);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(string);
                }
            });
        }
    }

    /**
     * 从编码参数中解析编码类型
     *
     * @param encodeParams 编码参数
     */
    private String parseEncodeType(String encodeParams) {
        // A null or empty message returns null, and setEncodeTypeCurByName then shows
        // "encodeType:null".
        if (StringUtil.isNullOrEmpty(encodeParams)) {
            Logger.info(TAG,"fromEncodeParams: empty params:%s", encodeParams);
            return null;
        }

        int keyIndex = encodeParams.indexOf("mEncodeType");
        Logger.info(TAG,"fromEncodeParams: keyIndex position:%d", keyIndex);

        if (keyIndex == -1) {
            return null;
        }
        int endIndex = encodeParams.indexOf(" ", keyIndex);
        // The value runs from just after the first colon following the key to the next space, or
        // to the end of the string if there is none. For example, "mEncodeType:ABC fps:30" gives
        // "ABC".
        String encodeType = encodeParams.substring(encodeParams.indexOf(":", keyIndex) + 1, endIndex == -1 ? encodeParams.length() : endIndex);

        Logger.info(TAG,"fromEncodeParams: encodeType:%s", encodeType);
        return encodeType;
    }

    private void resetStatusViews() {
        final String loading = "loading";
        // 刚创建的时候，widthHeightSrvText 有可能为null
        if (widthHeightSrvText == null) {
            return;
        }

        // These calls set the text directly instead of going through setTextViewString, so they
        // run on the caller's thread.
        widthHeightSrvText.setText(loading);
        widthHeightCurText.setText(loading);
        bitrateSrvText.setText(loading);
        bitrateCurText.setText(loading);
        frameRateSrvText.setText(loading);
        frameRateCurText.setText(loading);
        encodeTypeSrvText.setText(loading);
        encodeTypeCurText.setText(loading);
        dynamicBitrateText.setText(loading);
        encodeParamText.setText(loading);
        netWorkText.setText(loading);
        // Publish state is cleared to an empty string rather than "loading", and the channel info
        // view keeps its last text.
        publishStateView.setText("");
    }

    @Override
    public void onEncoderTypeChanged(VideoEncoderType encodeType) {
        Logger.info(TAG, "onVideoEncodeType() called with: encodeType = [" + encodeType + "]");
        setEncodeTypeCur(encodeType);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Logger.info(TAG, "onVideoEncodeResolution() called with: width = [" + width + "], height = [" + height + "]");
        setWidthHeightCur(width, height);
    }

    @Override
    public void onVideoParamsChanged(VideoParams videoParams) {
        Logger.info(TAG,"onSwitchQuality: videoParams:%s", videoParams);

        // This guards against video-params callbacks that arrive before inflateView has run.
        if (rootView != null) {
            setWidthHeightSrv(videoParams.width, videoParams.height);
            // Integer division drops the remainder. For example, 1500000 shows as "bitrate:1500K",
            // and any value under 1000 shows as 0K.
            setBitRateSrv(videoParams.bitrate / 1000);
            setFrameRateSrv(videoParams.frameRate);
            setEncodeTypeSrv(videoParams.encoderType);
        }
    }

    @Override
    public void onEncoderStarted() {
        Logger.info(TAG, "onEncodeFirstFrame");
    }

    @Override
    public void onNetworkStatus(int packetLossRate, int rtt) {
        Logger.info(TAG, "onVideoUploadInfoEvent() called with: packetLossRate = [" + packetLossRate + "], rtt = ["
                + rtt + "]");

        String info = String.format(Locale.getDefault(), "丢包率:%d, rtt:%d", packetLossRate, rtt);

        setTextViewString(netWorkText, info);
    }

    @Override
    public void onUploadRate(int bitrate, int frameRate) {
        Logger.info(TAG, "onVideoUploadRateEvent() called with: bitrate = [" + bitrate
                + "], frameRate = [" + frameRate + "]");

        // Same scaling as the server row, so the current and configured bitrates appear in the
        // same unit.
        setBitRateCur(bitrate / 1000);
        setFrameRateCur(frameRate);
    }

    @Override
    public void onSuggestBitrate(int bitrate) {
        Logger.info(TAG, "onSuggestDynamicBitrateEvent() called with: bitrate = [" + bitrate + "]");
        // Also divided by 1000, to match the other bitrate rows.
        setSuggestBitrate(bitrate / 1000);
    }

    @Override
    public void onEncodedData(byte[] encodeData, int offset, long presentationTimeUs, long lastDataLength, int type, VideoEncoderType encodeType) {

    }

    @Override
    public void onEncoderMessage(String message) {
        Logger.info(TAG,"onEncodeEncParam: params:%s", message);

        setEncodeParams(message);
        // The full message is shown first. The type parsed from it then overwrites whatever
        // onEncoderTypeChanged last wrote to the same row.
        setEncodeTypeCurByName(parseEncodeType(message));
    }

    /**
     * 悬浮窗的布局参数
     */
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window type depends on the API level: 26 and up use TYPE_APPLICATION_OVERLAY, 25
        // uses TYPE_PHONE, and 24 or lower use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // The window is neither focusable nor touch-modal, so key input stays with the app
        // underneath and touches outside the panel pass through to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        layoutParams.x = 0;
        // Using the longer screen side keeps the offset the same in either orientation. For
        // example, 1920 by 1080 with a panel height of 400 gives 960 - 200 = 760.
        layoutParams.y = Math.max(ScreenCaptureDimens.screenHeight, ScreenCaptureDimens.screenWidth) / 2 - ScreenCaptureDimens.panelHeight / 2;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        return layoutParams;
    }

    @Override
    public void onStarted() {
        Logger.info(TAG, "onPublishSuccess() called");
        // This shares publishStateView with onError, so the most recent outcome replaces the
        // previous one.
        setTextViewString(publishStateView, "publish state：success!");
    }

    /**
     * This is reached through the generated event binder after onEventBind. It shows the logged-in
     * uid beside the channel's topSid, subSid and topASid.
     */
    @BusEvent(mainThread = true)
    public void onJoinChannelSuccess(JoinChannelSuccessEvent joinChannelSuccess) {
        ChannelInfo channelInfo = joinChannelSuccess.getChannelInfo();

        String info = String.format(Locale.getDefault(),
                "uid=%d, sid=%d, ssid=%d, aid:%d",
                LoginUtil.getUid(), channelInfo.topSid, channelInfo.subSid, channelInfo.topASid);

        setTextViewString(channelInfoView, info);
    }

    @Override
    public void onError(int streamType, int error, String message) {
        Logger.info(TAG, "onPublishFail() called with: streamType = [" + streamType + "], code = ["
                + error + "], message = [" + message + "]");

        String streamName;
        // Codes 1, 2, 3, 5 and -1 have names, and any other code, such as 0 or 4, shows as
        // "Empty". For example, streamType 2 with error 7 gives "publish state：fail!
        // streamType:Video, code:7, message:" followed by the message.
        switch (streamType) {
            case 1:
                streamName = "Audio";
                break;
            case 2:
                streamName = "Video";
                break;
            case 3:
                streamName = "Group";
                break;
            case 5:
                streamName = "BcAudio";
                break;
            case -1:
                streamName = "Unknown";
                break;
            default:
                streamName = "Empty";
                break;
        }

        String publishResult = String.format("publish state：fail! streamType:%s, code:%d, message:%s", streamName, error, message);
        setTextViewString(publishStateView, publishResult);
    }
}
