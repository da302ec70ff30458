/*
 * Registered as the VideoFilterProvider implementation. Each call reads the filter directly from
 * the Publisher singleton.
 */
package com.yy.mobile.pluginstartlive.media.filter

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.VideoFilter

@DartsRegister(dependent = VideoFilterProvider::class)
class VideoFilterProviderImpl : VideoFilterProvider {
    override fun getVideoFilter(): VideoFilter {
        return Publisher.getInstance().videoFilter
    }
}
