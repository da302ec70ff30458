/*
 * Decides which hardware encoder type a stream uses, keeping H265 only when YYVideoCodec reports
 * H265 as SUPPORTED and, for link-mic, only when the H265 config also allows it; every other case
 * falls back to the given type or to H264.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mediaframework.YYVideoCodec
import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.pluginstartlive.media.liveparam.entity.H265LianMaiConfig
import com.yy.mobile.util.log.Logger

class VideoEncodeTypeModifier {


    /**
     * Only H265 on a device without support is changed, to H264; H264 and any other type pass
     * through unchanged.
     */
    fun modifyInNormalLive(encodeType: VideoEncoderType): VideoEncoderType {
        val result = if (encodeType == VideoEncoderType.HARD_ENCODER_H265 && YYVideoCodec.getSupportH265() != YYVideoCodec.Support.SUPPORTED) {
            Logger.info(TAG, "modifyInNormalLive: do not support h265")
            VideoEncoderType.HARD_ENCODER_H264
        } else {
            encodeType
        }

        Logger.info(TAG, "modifyInNormalLive: $encodeType to $result")
        return result
    }

    /**
     * 连麦用h265需开关打开、encodeId匹配且设备支持h265硬编
     */
    fun modifyInLianMai(encodeType: VideoEncoderType, h265LianMaiConfig: H265LianMaiConfig?): VideoEncoderType {
        // H265 is kept only if the config is present, switchOn is 1, encodeId is 220, the input is
        // H265 and the device supports it. Any failed check sends the type through
        // modifyInNormalLive and then forces a remaining H265 to H264, so H265 on a supporting
        // device with the switch off ends as H264.
        Logger.info(TAG, "modifyInLianMai: encodeType:$encodeType, config:$h265LianMaiConfig")

        val inLianMaiEncodeType = if (h265LianMaiConfig == null
                || h265LianMaiConfig.switchOn != 1
                || h265LianMaiConfig.encodeId != 220
                || encodeType != VideoEncoderType.HARD_ENCODER_H265
                || YYVideoCodec.getSupportH265() != YYVideoCodec.Support.SUPPORTED) {
            var result = modifyInNormalLive(encodeType)
            if (result == VideoEncoderType.HARD_ENCODER_H265) {
                result = VideoEncoderType.HARD_ENCODER_H264
            }
            result
        } else {
            return VideoEncoderType.HARD_ENCODER_H265
        }

        Logger.info(TAG, "modifyInLianMai: result:$inLianMaiEncodeType")
        return inLianMaiEncodeType
    }

    companion object {
        const val TAG = "VideoEncodeTypeModifier"
    }
}
