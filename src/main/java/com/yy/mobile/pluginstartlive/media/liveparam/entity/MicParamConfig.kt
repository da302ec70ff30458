package com.yy.mobile.pluginstartlive.media.liveparam.entity

import com.google.gson.annotations.SerializedName

/**
 * The lianmai encode config answered by the publisher's link-mic query (or the built-in default
 * JSON). Only the "mic1" list and the "265LianmaiConfig" block are read.
 */
data class MicParamConfig(
    @SerializedName("mic1") val mic1List: List<BaseParamConfig>? = null,
    @SerializedName("265LianmaiConfig") val h265LianMaiConfig: H265LianMaiConfig? = null
)
