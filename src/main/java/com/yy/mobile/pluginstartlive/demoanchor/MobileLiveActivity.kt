/*
 * An anchor screen: it shows the camera preview, joins a channel and publishes a stream through
 * the YLKLive and Publisher singletons, and offers controls for video and audio toggles,
 * orientation and quality. Work moves through callbacks: LiveSessionManager, LivePrepareTask, the
 * LiveEventHandler and the PublisherEventHandler each hand off to the next step. publisherState is
 * the shared state that locks or unlocks the controls and sets the button text. setupLive must run
 * first, because later setup code reads the publisher, camera and preview view it stores.
 * previewParams and videoOrientation are shared by the orientation buttons, the preview and the
 * metadata builders.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.yy.MediaVideoSdk
import com.yy.mediaframework.CameraInterface
import com.yy.mediaframework.CameraUtils
import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.mobile.ui.BaseActivityKt
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.AudioFilter
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.QosEventHandler
import com.yy.yylivekit.anchor.VideoFilter
import com.yy.yylivekit.anchor.YLKCamera
import com.yy.yylivekit.anchor.record.RecordManager
import com.yy.yylivekit.model.ChannelInfo2
import com.yy.yylivekit.model.LiveEventHandler
import com.yy.yylivekit.model.MetaData
import com.yy.yylivekit.model.PreviewParams
import com.yy.yylivekit.model.PublisherEventHandler
import com.yy.yylivekit.model.TransferInfo
import com.yy.yylivekit.model.VideoOrientation
import com.yy.yylivekit.model.VideoQuality
import com.yy.yylivekit.model.qbb

import com.medialib.video.MediaStats

class MobileLiveActivity : BaseActivityKt() {

    /**
     * Read from the intent in onCreate. They are passed to join and to LivePrepareTask, and shown
     * in the error toasts.
     */
    var topCid = 0L
    var subCid = 0L

    private var enablePushArea: LinearLayout? = null

    private var videoOrientationGroup: RadioGroup? = null

    /**
     * Portrait by default, matching the 720x1080 previewParams built in onCreate. Only the
     * orientation buttons change it, and both metadata builders read it.
     */
    private var videoOrientation = VideoOrientation.Portrait

    private var videoQualityGroup: RadioGroup? = null

    private var live: YLKLive? = null
    var liveSessionManager: LiveSessionManager? = null
    var publisher: Publisher? = null
    private var camera: YLKCamera? = null
    private var videoFilter: VideoFilter? = null
    private var audioFilter: AudioFilter? = null
    private var eventListener: LiveEventHandler? = null
    private var preview: View? = null


    /**
     * Starts as the first entry of publisher.availableQualities and is replaced whenever a quality
     * radio is checked. It is handed to LivePrepareTask and applied again in onJoinSuccess.
     */
    var videoQuality: VideoQuality? = null
    /**
     * An observable state holder (Idle, Pending, Publishing). The observer added in
     * setupPublishButton turns each change into button text, control enabling and the
     * keep-screen-on flag.
     */
    val publisherState = PublisherState()


    private var isLinkMic = false

    private var videoContainer: FrameLayout? = null   //连麦区域
    private var previewContainer: FrameLayout? = null

    private var recordManager: RecordManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_template)

        // -1 stands for a missing extra and is passed on to join unchanged.
        topCid = intent.getLongExtra("channel_sid", -1)
        subCid = intent.getLongExtra("channel_ssid", -1)

        DisplayUtils.init(this@MobileLiveActivity)

        // setupLive fills publisher, camera and preview. setupPreview adds that preview view, and
        // setupVideoQualityGroup reads publisher.availableQualities, so both must come after it.
        setupLive()
        setupLiveSessionManager()
        setupPublishButton()
        setupPreview()
        setupVideoView()
        setupEnableVideoCheckBox()
        setupEnableAudioCheckBox()
        setupEnablePushArea()
        setupVideoOrientationGroup()
        setupVideoQualityGroup()

        // Asks for every permission from requiredPermissions in one request. When the helper wants
        // a rationale shown, it gets an AlertDialog whose positive button forwards to the helper's
        // listener through DialogClickListener.
        acquireGrossPermissionsGreedily(dialogShower = object : PermissionHelper.RationaleDialogShower{
            override fun showDialog(title: String, message: String, positiveText: String, listener: View.OnClickListener) {
                val builder = AlertDialog.Builder(this@MobileLiveActivity)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setPositiveButton(positiveText, DialogClickListener(listener))
                builder.create().show()
            }
        })

        // Set last in onCreate but before the first onResume, so startPreview always gets non-null
        // params. 720x1080 is the portrait shape; adjustPreviewParam swaps the sides when
        // landscape is chosen.
        previewParams = PreviewParams(720, 1080, 24, CameraUtils.CameraFacing.FacingFront, true, CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE)
    }

    private fun setupLiveSessionManager() {
        liveSessionManager = LiveSessionManager(object : LiveSessionManager.SessionCallback {
            override fun onJoined(sid: Long, ssid: Long) {
                // The task is built from the activity's topCid and subCid, not the sid and ssid
                // passed to onJoined. joinLive then uses the topSid and subSid the task reports
                // back.
                LivePrepareTask(videoQuality, qbb(topCid, subCid), object : LivePrepareTask.PrepareResultCallback {
                    override fun onLiveReady(topSid: Long, subSid: Long) {
                        live!!.joinLive(LoginUtil.getUid(), topSid, subSid)
                    }

                    override fun onError(message: String) {
                        // Returning to Idle re-enables the publish button and all three control
                        // groups through the publisherState observer.
                        publisherState.setState(PublisherState.InnerState.Idle)
                        Toast.makeText(this@MobileLiveActivity, message, Toast.LENGTH_LONG).show()
                    }
                }).start()
            }

            override fun onError(code: Int, message: String) {
                publisherState.setState(PublisherState.InnerState.Idle)
                Toast.makeText(this@MobileLiveActivity, "进频道失败<$code>: \n$message", Toast.LENGTH_LONG).show()
            }

            override fun onKickedOut(code: Int, message: String) {
                // Tears down publishing before the toast, so the button returns to "开播" and the
                // recording ends.
                releasePublish()
                Toast.makeText(this@MobileLiveActivity, "被踢出频道<$code>: \n$message", Toast.LENGTH_LONG).show()
            }

            private fun releasePublish() {
                // Used when kicked: stops publishing, leaves the live session and stops the
                // recording. leave is not called here.
                publisher!!.unRegisterTransferInfo(TransferInfo(YLKLive.instance().topSid, YLKLive.instance().subSid, 0))
                publisher!!.stopPublish()
                live!!.leaveLive()
                publisherState.setState(PublisherState.InnerState.Idle)
                stopRecord()
            }
        })
    }

    private var previewParams: PreviewParams? = null

    private fun acquireGrossPermissionsGreedily(dialogShower: PermissionHelper.RationaleDialogShower ) {
        PermissionHelper.requestPermissions(this, dialogShower, requiredPermissions().toTypedArray())
    }

    private fun setupEnablePushArea() {
        enablePushArea = findViewById<LinearLayout>(R.id.enable_push_area)
    }

    /**
     * The toggles act on the publisher at once, whatever the publish state.
     */
    private fun setupEnableVideoCheckBox() {
        (findViewById<CheckBox>(R.id.enable_video_checkbox)).setOnCheckedChangeListener { _, isChecked ->
            publisher!!.enableVideo(isChecked)
        }

    }

    private fun setupEnableAudioCheckBox() {
        (findViewById<CheckBox>(R.id.enable_audio_checkbox)).setOnCheckedChangeListener { _, isChecked ->
            publisher!!.enableAudio(isChecked)
        }
    }

    /**
     * Rebuilds the params so the sides match the orientation, whatever order they were in:
     * landscape turns 720x1080 into 1080x720, and portrait turns it back into 720x1080. Fps,
     * facing and resolution mode are kept. The boolean is true only for portrait. Requires
     * previewParams to be set already.
     */
    private fun adjustPreviewParam(orientation: VideoOrientation) {
        if (orientation == VideoOrientation.Landscape) {
            previewParams = PreviewParams(previewParams!!.run { Math.max(width, height) },
                    previewParams!!.run { Math.min(width, height) },
                    previewParams!!.fps,
                    previewParams!!.facing,
                    false,
                    previewParams!!.resolutionMode
            )
        } else {
            previewParams = PreviewParams(previewParams!!.run { Math.min(width, height) },
                    previewParams!!.run { Math.max(width, height) },
                    previewParams!!.fps,
                    previewParams!!.facing,
                    true,
                    previewParams!!.resolutionMode
            )
        }
    }

    /**
     * Each listener acts only when its button becomes checked, so one switch runs one update and
     * not a second for the button being unchecked. The observer enables this group only in Idle,
     * so the orientation cannot change while pending or publishing.
     */
    private fun setupVideoOrientationGroup() {
        videoOrientationGroup = findViewById<RadioGroup>(R.id.orientation_group)
        (findViewById<RadioButton>(R.id.landscape_button)).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                videoOrientation = VideoOrientation.Landscape
                adjustPreviewParam(videoOrientation)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        (findViewById<RadioButton>(R.id.portrait_button)).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                videoOrientation = VideoOrientation.Portrait
                adjustPreviewParam(videoOrientation)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    private fun setupVideoQualityGroup() {
        videoQualityGroup = findViewById<RadioGroup>(R.id.video_quality_group)
        // -1 arrives when the group's check is cleared and is ignored. Otherwise the checked
        // radio's position in the group is the index into availableQualities, which holds because
        // the radios are added below in list order.
        videoQualityGroup!!.setOnCheckedChangeListener { group, checkId ->
            if (checkId == -1) {
                return@setOnCheckedChangeListener
            }
            val index = group.indexOfChild(group.findViewById(checkId))
            videoQuality = publisher!!.availableQualities[index]
            publisher!!.switchQuality(videoQuality)
        }

        val videoQualityNameMap = videoQuality2TextMap
        // The initial quality is set before any radio exists. Checking the first radio below fires
        // the listener and assigns the same entry again.
        videoQuality = publisher!!.availableQualities[0]
        for (videoQuality in publisher!!.availableQualities) {
            val radio = RadioButton(this)
            // Each label comes from videoQuality2TextMap, keyed by the quality object itself.
            radio.text = videoQualityNameMap[videoQuality]
            val lp = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT)
            lp.weight = 1.0f
            videoQualityGroup!!.addView(radio, lp)
        }
        if (videoQualityGroup!!.childCount > 0) {
            val checkedView = videoQualityGroup!!.getChildAt(0)
            // Added radios have no id from code; RadioGroup gives each child without one a
            // generated id, so check() can select the first child by id.
            videoQualityGroup!!.check(checkedView.id)
        }
    }

    /**
     * Any earlier recording is stopped first, so one RecordManager at most stays alive. The name
     * uses whole seconds: 1234567890123 ms gives "Publisher_1234567890".
     */
    private fun startRecord() {
        stopRecord()
        var fileName = "Publisher_" + System.currentTimeMillis() / 1000
        recordManager = RecordManager(LoginUtil.getUid(), fileName).apply { start() }
    }

    /**
     * The field is cleared after stopping, so further calls from the stop button, a publish error,
     * a kick or onDestroy do nothing.
     */
    private fun stopRecord() {
        if (null != recordManager) {
            recordManager!!.stop()
            recordManager = null
        }
    }



    private fun setupPreview() {
        previewContainer = findViewById<FrameLayout>(R.id.preview_container)
        // preview is the camera's own view and outlives the activity, so onDestroy removes it
        // again. Without that, adding it to a new container would fail because the view would
        // still have a parent.
        previewContainer!!.addView(preview)
    }

    private fun setupVideoView() {
        videoContainer = findViewById<FrameLayout>(R.id.fl_video_container)
    }

    private fun setupPublishButton() {
        val publishButton = findViewById<Button>(R.id.publish_button)
        publishButton.setOnClickListener {
            // The button toggles between starting and stopping. Login is checked only when
            // starting.
            if (!publisherState.isPublishing()) {

                if (!LoginUtil.isLogined()) {
                    Toast.makeText(this@MobileLiveActivity, "请先登陆", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                // Publishing starts as a chain: join, onJoined, LivePrepareTask,
                // onLiveReady with joinLive, then onJoinSuccess with startPublish, and finally
                // onPublishStarted, which sets Publishing and starts recording.
                publisherState.setState(PublisherState.InnerState.Pending)
                liveSessionManager!!.join(topCid, subCid, null)
            } else {
                // Stopping runs in this order: the stream is stopped, then the session manager's
                // channel is left, then the live session is left. Idle is set and the recording is
                // stopped last.
                publisher!!.stopPublish()
                liveSessionManager!!.leave()
                live!!.leaveLive()
                publisherState.setState(PublisherState.InnerState.Idle)
                stopRecord()

            }
        }
        // While Pending, the button, the push area and the quality group are disabled. The
        // orientation group is enabled only in Idle. Example: during Publishing the quality can
        // still change but the orientation cannot.
        publisherState.addObserver { o, _ ->
            val state = o as PublisherState

            publishButton.isEnabled = (state.getState() != PublisherState.InnerState.Pending)

            setViewGroupAndChildrenEnabled(enablePushArea!!, state.getState() != PublisherState.InnerState.Pending)
            setViewGroupAndChildrenEnabled(videoOrientationGroup!!, state.getState() == PublisherState.InnerState.Idle)
            setViewGroupAndChildrenEnabled(videoQualityGroup!!, state.getState() != PublisherState.InnerState.Pending)

            when (state.getState()) {
                PublisherState.InnerState.Idle -> {
                    publishButton.text = "开播"
                    // Pending leaves the keep-screen-on flag as it was. The flag is added only in
                    // Publishing and cleared only in Idle.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                PublisherState.InnerState.Publishing -> {
                    publishButton.text = "停播"
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                PublisherState.InnerState.Pending -> {
                    publishButton.text = "正在开播..."
                }
                // A null state changes no text and no window flag.
                null -> {}
            }
        }
    }

    /**
     * Only direct children change. The group view itself and any deeper descendants keep their
     * enabled state.
     */
    private fun setViewGroupAndChildrenEnabled(vg: ViewGroup, enabled: Boolean) {
        val childCount = vg.childCount
        for (i in 0 until childCount) {
            val child = vg.getChildAt(i)
            child.isEnabled = enabled
        }
    }

    private fun setupLive() {
        live = YLKLive.instance()
        publisher = Publisher.getInstance()
        // The camera, both filters and the preview view all come from the Publisher singleton. The
        // preview view is taken once and reused for the activity's whole life.
        camera = publisher!!.camera
        videoFilter = publisher!!.videoFilter
        audioFilter = publisher!!.audioFilter

        preview = camera!!.previewView

        val encode_type_text = findViewById<TextView>(R.id.info_encode_type_text)
        val resolution_text = findViewById<TextView>(R.id.info_resolution_text)

        publisher!!.setEventHandler(object : PublisherEventHandler {
            // This is the last step of starting. Only here does the state become Publishing and a
            // recording begin.
            override fun onPublishStarted() {
                publisherState.setState(PublisherState.InnerState.Publishing)

                startRecord()
            }

            // A publish error tears down the live session and the channel, stops the recording and
            // returns to Idle, so the button shows "开播" again.
            override fun onPublishError(mediaError: Int, error: Int, message: String) {
                live!!.leaveLive()
                liveSessionManager!!.leave()
                publisherState.setState(PublisherState.InnerState.Idle)
                stopRecord()
                Toast.makeText(this@MobileLiveActivity, "开播失败\n code = $error\n " +
                        "message = $message\n " +
                        "uid = ${LoginUtil.getUid()}\n " +
                        "cid = $topCid/$subCid", Toast.LENGTH_LONG).show()

            }

            @SuppressLint("SetTextI18n")
            override fun onVideoEncodeType(type: VideoEncoderType) {
                // Shows the encoder type by its enum name.
                encode_type_text.text = "编码方式: " + type.name
            }

            @SuppressLint("SetTextI18n")
            override fun onResolutionChanged(width: Int, height: Int) {
                // For example, width 720 and height 1080 show "分辨率: 720x1080".
                resolution_text.text = "分辨率: $width" + "x" + height
            }

            override fun onEncodedData(data: ByteArray, offset: Int, pts: Long, dts: Long, flags: Int, videoEncoderType: VideoEncoderType) {

            }

            override fun onWarning(warnMessage: String) {

            }

            override fun onVideoEncodeFirstFrame() {
                Log.i("Publish", "onVideoEncodeFirstFrame")
            }

        })

        val network_status_text = findViewById<TextView>(R.id.info_network_status_text)
        val upload_rate_text = findViewById<TextView>(R.id.info_upload_rate_text)
        val suggest_rate_text = findViewById<TextView>(R.id.info_suggest_rate_text)
        publisher!!.setQosEventHandler(object : QosEventHandler{
            @SuppressLint("SetTextI18n")
            override fun onPacketLoss(rate: Int, rtt: Int) {
                // For example, rate 3 and rtt 45 show "丢包率: 3% rtt: 45ms".
                network_status_text.text = "丢包率: $rate% rtt: $rtt" + "ms"
            }

            @SuppressLint("SetTextI18n")
            override fun onBitrateFps(bitrate: Int, fps: Int) {
                // Integer division truncates: 1499999 becomes 1499kbps and any bitrate under 1000
                // shows 0kbps. The suggested bitrate below is shown the same way.
                upload_rate_text.text = "码率: ${bitrate/1000}" + "kbps 帧率: $fps" + "fps"
            }

            @SuppressLint("SetTextI18n")
            override fun onSuggestBitrate(bitrate: Int) {
                suggest_rate_text.text = "建议码率: ${bitrate/1000}" + "kbps"
            }

            override fun onStateChanged(qos: Boolean) {

            }

            override fun onStatsUpdate(vbs: Long, abs: Int) {

            }

            override fun onAudioInfo(info: MediaStats.AudioInfo) {

            }

            override fun onEncodeInfo(info: MediaStats.EncodeInfo) {

            }

            override fun onStreamInfo(info: MediaStats.StreamInfo) {

            }

            override fun onRecordInfo(info: MediaStats.RecordInfo) {

            }

            override fun onVideoInfo(info: MediaStats.VideoInfo) {

            }
        })


        // Kept in a field so onDestroy can remove this same instance from YLKLive.
        eventListener = object : LiveEventHandler {

            override fun onJoinSuccess(channelInfo: ChannelInfo2) {
                // Both kinds of metadata are set, and the chosen quality applied, before
                // startPublish, so publishing begins with them in place.
                setExtraMetaData()
                setYYChannelMetaData()
                publisher!!.switchQuality(videoQuality)

                // The sids are read back from the YLKLive singleton, not taken from topCid and
                // subCid.
                publisher!!.registerTransferInfo(TransferInfo(YLKLive.instance().topSid, YLKLive.instance().subSid, 0))
                publisher!!.startPublish()
                //上报信息
                MediaVideoSdk.instance().metaDataApi.reportJoin(
                        AppIdHolder.appId,
                        AppIdHolder.appId)
            }

            override fun onJoinFailed(code: Int, msg: String) {
                // Only the session manager's channel is left here. leaveLive is not called on this
                // path.
                liveSessionManager!!.leave()
                publisherState.setState(PublisherState.InnerState.Idle)
                Toast.makeText(this@MobileLiveActivity, "进频道失败\n code = $code\n " +
                        "message = $msg\n " +
                        "uid = ${LoginUtil.getUid()}\n " +
                        "cid = $topCid/$subCid", Toast.LENGTH_LONG).show()
            }

            override fun onLeave() {

            }

        }
        live!!.addEventListener(eventListener)
    }

    /**
     * The listener is removed and the event and QoS handlers cleared so the YLKLive and Publisher
     * instances stop calling into this destroyed activity. The camera's preview view is detached
     * from this activity's container, and any recording is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        live!!.removeEventListener(eventListener)
        stopPreview()
        previewContainer!!.removeView(preview)
        publisher!!.setEventHandler(null)
        publisher!!.setQosEventHandler(null)
        stopRecord()
    }

    override fun onResume() {
        super.onResume()
        // Uses whatever previewParams hold now, so a change made by the orientation buttons
        // reaches the camera the next time onResume runs.
        startPreview(previewParams)
    }

    override fun onBackPressed() {
        // Back is refused while isPublishing is true. The user must stop the broadcast first.
        if (publisherState.isPublishing()) {
            Toast.makeText(this@MobileLiveActivity, "正在直播，必须先停播", Toast.LENGTH_LONG).show()
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the camera runs only while the activity is in the foreground.
        stopPreview()
    }

    private fun startPreview(params: PreviewParams?) {
        // Requires previewParams to be non-null.
        camera!!.startPreview(params!!)
    }

    private fun stopPreview() {
        camera!!.stopPreview()
    }


    /**
     * 若有连麦，来连麦调整container高度
     */
    private fun changeSizeContainer(isLianmai: Boolean) {
        // With no linked mic, the preview fills its parent. With one, the preview and video
        // containers each get half the screen height, top and bottom: heightPixels 1920 gives 960
        // each. Both containers must sit in a RelativeLayout for these casts to hold.
        val dm = resources.displayMetrics
        val screenHeight = dm.heightPixels
        if (!isLianmai) {
            previewContainer!!.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT)
        } else {
            val previewLp = previewContainer!!.layoutParams as RelativeLayout.LayoutParams
            previewLp.height = screenHeight / 2
            previewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            previewContainer!!.layoutParams = previewLp

            val mediaLp = videoContainer!!.layoutParams as RelativeLayout.LayoutParams
            mediaLp.height = screenHeight / 2
            mediaLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            videoContainer!!.layoutParams = mediaLp
        }
    }


    private fun changeSizeMediaView() {

        // An empty container is left alone, which also keeps the division below from dividing by
        // zero.
        val childCount = videoContainer!!.childCount
        if (childCount == 0) {
            return
        }
        // Both sides are divided by the child count. A 1080-wide container with 3 children gives w
        // = 360 and left margins of 0, 360 and 720, so the children sit side by side.
        val w = videoContainer!!.width / childCount //计算宽带
        val h = videoContainer!!.height / childCount //计算高度
        for (i in 0 until childCount) {
            //这里可以设置 新控件的宽高和布局属性，让VideoView自动在FrameLayout中布局
            val lp = FrameLayout.LayoutParams(w, h)
            lp.gravity = Gravity.CENTER_VERTICAL

            lp.setMargins(i * w, 0, 0, 0)

            val childAt = videoContainer!!.getChildAt(i)

            // The new layout params are posted to each child's message queue rather than set at
            // once.
            childAt.post{childAt.layoutParams = lp}

        }
    }


    /**
     * Builds channel metadata from the publisher's current videoParams and the chosen orientation,
     * and stores it with the media SDK under AppIdHolder.appId. onJoinSuccess calls it before
     * publishing.
     */
    @SuppressLint("UseSparseArrays")
    internal fun setYYChannelMetaData() {
        val metaData = MetaDataHelper.instance
                .makeChannelMetaData(publisher!!.videoParams, videoOrientation)

        MediaVideoSdk.instance()
                .metaDataApi.setMetaData(AppIdHolder.appId, metaData)
    }

    /**
     * Builds stream metadata from the same inputs and attaches it to the publisher. The helper's
     * result is cast to MetaData, so any other type fails here.
     */
    internal fun setExtraMetaData() {
        val metaData = MetaDataHelper.instance.makeStreamMetaData(publisher!!.videoParams, videoOrientation)
        publisher!!.setExtraMetaData(metaData as MetaData)
    }
}
