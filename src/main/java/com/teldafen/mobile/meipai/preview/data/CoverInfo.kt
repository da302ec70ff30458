package com.teldafen.mobile.meipai.preview.data

/**
 * 封面信息
 */
data class CoverInfo(
        //是否已经过审
        val alreadyPassed: Boolean,
        //封面地址
        val coverUrl: String)
