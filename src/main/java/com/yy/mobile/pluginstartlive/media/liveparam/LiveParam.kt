/*
 * Read-only wrapper over VideoParams. Its getters read through to VideoParams on every access, and
 * the Kbps getters divide the bitrates by 1000. getMediaConfigs packs those Kbps values into a map
 * keyed by integer ids and logs the map before returning it.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.util.log.Logger
import com.yy.yylivekit.anchor.VideoParams

class LiveParam(
    val videoParams: VideoParams
) {
    val width: Int
        get() = videoParams.width
    val height: Int
        get() = videoParams.height
    val bitrate: Int
        get() = videoParams.bitrate
    val frameRate: Int
        get() = videoParams.frameRate
    val encodeType: VideoEncoderType
        get() = videoParams.encodeType
    val encodeParam: String
        get() = videoParams.encodeParam

    /**
     * Integer division truncates, so a bitrate of 1999999 gives 1999.
     */
    val bitrateKbps: Int
        get() = videoParams.bitrate / 1000
    val minBitrateKbps: Int
        get() = videoParams.minBitrate / 1000

    val maxBitrateKbps: Int
        get() = videoParams.maxBitrate / 1000

    override fun toString(): String {
        return "LiveParam(videoParams=$videoParams)"
    }

    fun getMediaConfigs(
        useMaxBitrate: Boolean = false
    ): MutableMap<Int, Int> {
        // keys are media SDK config ids
        val map = HashMap<Int, Int>()
        map[312] = maxBitrateKbps
        // With useMaxBitrate false, key 311 gets the minimum. With true, it gets the maximum, so
        // 311 and 312 then hold the same value.
        map[311] = if (useMaxBitrate) {
            maxBitrateKbps
        } else {
            minBitrateKbps
        }
        map[313] = bitrateKbps
        map[314] = 1

        Logger.info("LiveKitPublishImpl", "getMediaConfigs, mediaConfigs:$map")
        return map
    }
}
