/*
 * Exposes a VideoFilter through an interface, independent of its source.
 */
package com.yy.mobile.pluginstartlive.media.filter

import com.yy.yylivekit.anchor.VideoFilter

interface VideoFilterProvider {

    fun getVideoFilter(): VideoFilter
}
