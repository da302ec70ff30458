/*
 * Supplies only the preview layout; all other behaviour comes from AbstractComponentContainer
 * unchanged.
 */
package com.yy.mobile.pluginstartlive.template.container

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.yy.mobile.pluginstartlive.R

/**
 * 开播预览场景的容器
 */
class LivePreviewComponentContainer : AbstractComponentContainer() {

    override fun getLayoutId(): Int = R.layout.template_live_preview
}
