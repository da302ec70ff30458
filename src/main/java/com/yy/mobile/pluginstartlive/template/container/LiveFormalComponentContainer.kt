/*
 * Supplies only the formal-live layout; all other behaviour comes from AbstractComponentContainer
 * unchanged.
 */
package com.yy.mobile.pluginstartlive.template.container

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.yy.mobile.pluginstartlive.R

/**
 * 正式开播场景的容器
 */
class LiveFormalComponentContainer : AbstractComponentContainer() {

    override fun getLayoutId(): Int = R.layout.template_live_formal
}
