package com.yy.mobile.pluginstartlive.media.liveparam.entity

import com.google.gson.annotations.SerializedName

/**
 * The "265LianmaiConfig" block of the mic config: H265 for the lianmai stream is allowed only when
 * "on" is 1; "encode_param" then replaces the main stream's encode params.
 */
data class H265LianMaiConfig(
    @SerializedName("on") val switchOn: Int = 0,
    @SerializedName("encode_id") val encodeId: Int = 0,
    @SerializedName("encode_param") val encodeParam: String? = null
)
