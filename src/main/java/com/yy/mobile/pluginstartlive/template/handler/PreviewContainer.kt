/*
 * A template handler whose root container is always LivePreviewComponentContainer, whatever room
 * parameters it receives.
 */
package com.yy.mobile.pluginstartlive.template.handler

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.RoomParam
import com.duowan.mobile.basemedia.watchlive.template.handler.TemplateHandler
import com.yy.mobile.pluginstartlive.template.container.LivePreviewComponentContainer

class PreviewContainer : TemplateHandler<RoomParam>() {

    /**
     * param is never read, so a null param gives the same container class.
     */
    override fun getRootContainerClz(param: RoomParam?): Class<out AbstractComponentContainer> {
        return LivePreviewComponentContainer::class.java
    }
}
