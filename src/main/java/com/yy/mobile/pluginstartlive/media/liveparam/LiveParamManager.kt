/*
 * Keeps the video parameters used when going live: the normal stream's param taken from the
 * Publisher singleton, the mic1 param built from a link-mic encode config, and the last
 * VideoParams pushed by a registered VideoPublisherApi. initialize registers this object as the
 * provider's listener so onVideoParamsChanged can fill publisherLiveParam, and unInitialize
 * removes it and clears every stored param. prepare snapshots latestNormalLiveParam into
 * normalLiveParam and then starts the asynchronous mic1 query, whose result is stored from an
 * RxJava io thread. Both the normal and mic1 paths pass the encoder type through
 * VideoEncodeTypeModifier, so H265 is kept only where the device reports support.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.pluginstartlive.media.callback.EncoderEventListener
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisherApi
import com.yy.mobile.pluginstartlive.media.liveparam.entity.BaseParamConfig
import com.yy.mobile.pluginstartlive.media.liveparam.entity.MicParamConfig
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.EmptyUtils
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.VideoParam
import com.yy.yylivekit.anchor.VideoParams

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.yy.mobile.util.json.JsonParser

/**
 * Holds the video params for normal live and for mic (lian mai) live
 */
object LiveParamManager : EncoderEventListener {

    private const val TAG = "LiveParamManager"

    /**
     * Volatile so a write made on one thread is seen by reads on another; prepare writes it and
     * unInitialize clears it.
     */
    @Volatile
    var normalLiveParam: LiveParam? = null
        set(value) {
            Logger.info(TAG, "setNormalLiveParam: $value")
            field = value
        }

    /**
     * 连麦参数
     */
    @Volatile
    var mic1LiveParam: LiveParam? = null
        /**
         * Only setMic1LiveParams assigns a value, from an io-scheduler thread after parsing, and
         * unInitialize resets it; it stays null until some config yields a usable first mic1
         * entry.
         */
        get
        private set

    /**
     * last param reported by the publisher
     */
    var publisherLiveParam: LiveParam? = null
        /**
         * Set only by onVideoParamsChanged and cleared by unInitialize; unlike the two fields
         * above it is not volatile.
         */
        get
        private set

    /**
     * Shared by the normal and mic1 paths so the same H265 support check applies to each.
     */
    private val videoEncodeTypeModifier = VideoEncodeTypeModifier()

    val latestNormalLiveParam: LiveParam?
        get() {
            //get from publisher
            val normalVideoParam = getNormalVideoParam()
            // Null only when the Publisher offers no video params at all.
            if (normalVideoParam == null) {
                Logger.info(TAG, "[bug] getNormalLiveParam: null param")
                return null
            }

            // A missing encoder type is treated as H264 before the support check.
            var encoderType = normalVideoParam.encoderType ?: VideoEncoderType.HARD_ENCODER_H264

            //do out side normal live encode type check
            val inNormalLiveType = videoEncodeTypeModifier.modifyInNormalLive(encoderType)
            // Compares against the raw field, so a null type also counts as changed and is written
            // back as H264. The write mutates the VideoParam returned by getNormalVideoParam; for
            // example, H265 on a device without H265 support is stored back as H264.
            if (inNormalLiveType != normalVideoParam.encoderType) {
                Logger.info(TAG, "encode type changed")
                normalVideoParam.encoderType = inNormalLiveType
            }
            return LiveParam(normalVideoParam)
        }

    private var liveParamProvider: VideoPublisherApi? = null

    /**
     * Fallback config used when the remote query gives nothing usable. Its first mic1 entry is
     * 368x544, bitrate 810 and framerate 24, the same values fillDefaultParams falls back to, and
     * its H265 switch is off.
     */
    private const val defaultMicParamJson = """{"265LianmaiConfig":{"encode_id":220,"encode_param":"gop_duration=2:keyint=48:min-keyint=48","on":0},"code":[{"bitrate":600,"framerate":24,"height":640,"minBitrate":200,"width":368},{"bitrate":600,"framerate":24,"height":640,"minBitrate":0,"width":368}],"mic1":[{"bitrate":810,"framerate":24,"height":544,"minBitrate":200,"width":368},{"bitrate":600,"framerate":24,"height":480,"minBitrate":200,"width":320}],"mic2":[{"bitrate":600,"broadnum":1,"framerate":24,"height":600,"minBitrate":200,"model":0,"width":400},{"bitrate":500,"broadnum":2,"framerate":24,"height":600,"minBitrate":200,"model":1,"width":400}],"playcode":{"hcode":"01","vcode":"10"}}"""

    /**
     * Run before publishing: takes the publisher's current normal param and queries the lianmai
     * param.
     */
    fun prepare() {
        // The mic1 query reads the publisher again itself and does not use the value stored here.
        normalLiveParam = latestNormalLiveParam
        queryTransCodeMicParam()
    }

    /**
     * Asks the Publisher for a link-mic encode config for the normal param and stores its first
     * mic1 entry. The default JSON is used instead when there is no normal param, the query fails,
     * parsing fails, or the reply leaves mic1LiveParam null. Results arrive later, so
     * mic1LiveParam is not ready right after this call returns.
     */
    fun queryTransCodeMicParam() {

        val publisherVideoParam = getNormalVideoParam()
        if (publisherVideoParam == null) {
            Logger.info(TAG, "[bug] queryTransCodeMicParam: null param")
            parseMic1ParamsFromDefaultConfig(null)
            return
        }
        Publisher.getInstance().asyncQueryLinkMicEncodeConfig(publisherVideoParam, false, object : Publisher.LinkMicConfigCallback {
            override fun onAsyncQueryResult(resultJson: String?) {
                // Parsing is subscribed on the io scheduler, so both consumers below run on an io
                // thread rather than the callback's thread.
                parseMicConfig(resultJson)//解析rsp

                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer {
                            Logger.info(TAG, "asyncQueryLinkMicEncodeConfig: config:$it")
                            setMic1LiveParams(publisherVideoParam, it)
                            // Catches the case where setMic1LiveParams returned early because the
                            // mic1 list was empty or its first entry null, provided no earlier
                            // value is stored.
                            if (mic1LiveParam == null) {
                                parseMic1ParamsFromDefaultConfig(publisherVideoParam)
                            }
                        }, Consumer {
                            Logger.error(TAG, "asyncQueryLinkMicEncodeConfig: exception:", it)
                            parseMic1ParamsFromDefaultConfig(publisherVideoParam)
                        })
            }

            override fun onAsyncQueryFailed() {
                Logger.info(TAG, "asyncQueryLinkMicEncodeConfig fail")
                parseMic1ParamsFromDefaultConfig(publisherVideoParam)
            }
        })
    }

    /**
     * Parses the bundled JSON the same way as a remote reply; a null publisherVideoParam makes
     * setMic1LiveParams use H264 and an empty encode param string.
     */
    private fun parseMic1ParamsFromDefaultConfig(publisherVideoParam: VideoParam?) {
        parseMicConfig(defaultMicParamJson)//解析rsp

                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    Logger.info(TAG, "parseMic1ParamsFromDefaultConfig: config:$it")
                    setMic1LiveParams(publisherVideoParam, it)
                }, Consumer {
                    // There is no further fallback here, so on failure mic1LiveParam keeps
                    // whatever value it already had.
                    Logger.error(TAG, "parseMic1ParamsFromDefaultConfig: exception:", it)
                })
    }

    /**
     * Builds a cold Observable that parses only when subscribed; it emits one MicParamConfig or an
     * error and never signals completion.
     */
    private fun parseMicConfig(rsp: String?): Observable<MicParamConfig> {
        return Observable.create(ObservableOnSubscribe {
            // Null or empty text goes to onError, which in each caller leads either to the default
            // config or to a logged error.
            if (EmptyUtils.isEmptyText(rsp)) {
                it.onError(IllegalArgumentException("empty rsp"))
                return@ObservableOnSubscribe
            }

            try {

                val parseObject = JsonParser.parseJson(rsp, MicParamConfig::class.java)
                if (parseObject != null) {
                    it.onNext(parseObject)
                } else {
                    it.onError(IllegalStateException("parse return null config"))
                }
            } catch (error: Throwable) {
                it.onError(error)
            }

        })
    }

    /**
     * Builds mic1LiveParam from the first mic1 entry: size, bitrate and framerate come from that
     * entry, the encoder type from modifyInLianMai applied to the main type, and the encode param
     * string from the H265 config only when H265 is actually chosen.
     */
    private fun setMic1LiveParams(mainEncodeParam: VideoParam?, micParamConfig: MicParamConfig) {
        val mic1List = micParamConfig.mic1List
        if (EmptyUtils.isEmptyCollection(mic1List)) {
            Logger.warn(TAG, "empty mic1List")
            return
        }
        val baseParamConfig = mic1List?.get(0)//取第一个
        if (baseParamConfig == null) {
            Logger.warn(TAG, "null config from mic1List")
            return
        }

        // Mutates the parsed entry in place so non-positive fields get defaults; for example,
        // width 0 becomes 368.
        fillDefaultParams(baseParamConfig)

        val encodeType: VideoEncoderType = mainEncodeParam?.encoderType ?: VideoEncoderType.HARD_ENCODER_H264
        val micEncodeType: VideoEncoderType = videoEncodeTypeModifier.modifyInLianMai(encodeType, micParamConfig.h265LianMaiConfig)


        // All four checks must hold to use the H265 config's encode param. Otherwise the main
        // param's string is reused, or an empty string when there is no main param. With the
        // default JSON, where on is 0, the else branch is taken.
        val encodeParam = if (micParamConfig.h265LianMaiConfig != null
                && micParamConfig.h265LianMaiConfig?.switchOn == 1
                && micEncodeType == VideoEncoderType.HARD_ENCODER_H265
                && micParamConfig.h265LianMaiConfig?.encodeParam?.isNotEmpty() ?: false) {
            micParamConfig.h265LianMaiConfig?.encodeParam
        } else {
            mainEncodeParam?.encodeParam ?: ""
        }
        val lianMaiParam = VideoParam(baseParamConfig.width, baseParamConfig.height, baseParamConfig.bitrate, baseParamConfig.framerate, micEncodeType, encodeParam)
        Logger.info(TAG, "setMic1LiveParams: lianMaiParam:$lianMaiParam")
        mic1LiveParam = LiveParam(lianMaiParam)
    }

    private fun fillDefaultParams(baseParamConfig: BaseParamConfig) {
        if (baseParamConfig.width <= 0) {
            baseParamConfig.width = 368
        }

        if (baseParamConfig.height <= 0) {
            baseParamConfig.height = 544
        }

        if (baseParamConfig.bitrate <= 0) {
            baseParamConfig.bitrate = 810
        }

        if (baseParamConfig.framerate <= 0) {
            baseParamConfig.framerate = 24
        }
    }

    /**
     * Scans the publisher's available params and returns the first with defaultFlag 1. Without one
     * it returns the last entry, and null for an empty list; for example, [A(0), B(1), C(0)] gives
     * B and [A(0), C(0)] gives C.
     */
    private fun getNormalVideoParam(): VideoParam? {
        var hasDefault = false
        var result: VideoParam? = null
        for (param in Publisher.getInstance().availableVideoParams) {
            if (param.defaultFlag == 1) {
                hasDefault = true
                result = param
                break
            }

            result = param
        }
        Logger.info(TAG, "getNormalVideoParam: hasDefault:$hasDefault")
        return result
    }

    /**
     * Registers this object for encoder and video-param events; publisherLiveParam stays null
     * until the provider reports params.
     */
    fun initialize(provider: VideoPublisherApi) {
        Logger.info(TAG, "init: ")
        liveParamProvider = provider
        //add listener
        provider.addPublishVideoParamsEventListener(this)
    }

    fun unInitialize() {
        Logger.info(TAG, "unInit: ")
        //remove listener
        liveParamProvider?.removePublishVideoParamsEventListener(this)
        // Clears all stored params so a later initialize and prepare start from nothing.
        liveParamProvider = null
        publisherLiveParam = null

        normalLiveParam = null
        mic1LiveParam = null
    }

    override fun onEncoderStarted() {

    }

    override fun onEncoderMessage(message: String?) {

    }

    override fun onEncoderTypeChanged(encoderType: VideoEncoderType?) {

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun onEncodedData(data: ByteArray?, length: Int, pts: Long, dts: Long, frameType: Int, encoderType: VideoEncoderType?) {

    }

    override fun onNetworkStatus(packetLossRate: Int, rtt: Int) {

    }

    override fun onUploadRate(bitrate: Int, frameRate: Int) {

    }

    override fun onSuggestBitrate(bitrate: Int) {

    }

    override fun onVideoParamsChanged(param: VideoParams?) {
        // A null VideoParams is ignored, so the last reported value is kept.
        if (param == null) {
            return
        }
        publisherLiveParam = LiveParam(param)
    }
}
