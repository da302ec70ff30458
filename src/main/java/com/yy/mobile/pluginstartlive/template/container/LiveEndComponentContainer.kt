/*
 * Supplies only the end-of-live layout; all other behaviour comes from AbstractComponentContainer
 * unchanged.
 */
package com.yy.mobile.pluginstartlive.template.container

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.yy.mobile.pluginstartlive.R

/**
 * 开播结束场景的容器
 */
class LiveEndComponentContainer : AbstractComponentContainer() {

    override fun getLayoutId(): Int = R.layout.template_live_end
}
