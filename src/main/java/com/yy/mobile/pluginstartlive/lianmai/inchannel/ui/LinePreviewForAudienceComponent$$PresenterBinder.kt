/*
 * Binds a LinePreviewForAudienceComponent to a new LinePreviewForAudiencePresenter and keeps both
 * references until unbindPresenter clears them. Each bindPresenter call replaces any earlier
 * presenter.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.ui

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter.LinePreviewForAudiencePresenter

class `LinePreviewForAudienceComponent$$PresenterBinder`<P : LinePreviewForAudiencePresenter, V : LinePreviewForAudienceComponent> : PresenterBinder<P, V> {
    private var view: LinePreviewForAudienceComponent? = null
    private var presenter: LinePreviewForAudiencePresenter? = null

    override fun bindPresenter(view: V): P {
        this.view = view
        this.presenter = LinePreviewForAudiencePresenter()
        bindData()
        // The cast from the concrete presenter to P is unchecked, so it is only correct when P is
        // LinePreviewForAudiencePresenter itself.
        @Suppress("UNCHECKED_CAST")
        return presenter as P
    }

    fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }

    private fun bindData() {

    }

    private fun unBindData() {

    }
}
