package com.yy.mobile.pluginstartlive.media.liveparam.entity

/**
 * One video setting of the queried mic config (an entry of "mic1"); bitrate is in kbps as in the
 * JSON. Mutable, since missing (non-positive) values are filled with defaults after parsing.
 */
data class BaseParamConfig(
    var width: Int = 0,
    var height: Int = 0,
    var bitrate: Int = 0,
    var framerate: Int = 0
)
