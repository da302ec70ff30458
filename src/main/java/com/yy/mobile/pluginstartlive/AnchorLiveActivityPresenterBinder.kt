/*
 * Creates an AnchorLiveRoom presenter for an AnchorLiveActivity and holds both references until
 * unbindPresenter runs the unbind hook and clears them.
 */
package com.yy.mobile.pluginstartlive

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.pluginstartlive.template.AnchorLiveRoom

class `AnchorLiveActivity$$PresenterBinder`<P : AnchorLiveRoom, V : AnchorLiveActivity>
    : PresenterBinder<P, V> {

    private var presenter: AnchorLiveRoom? = null

    private var view: AnchorLiveActivity? = null

    private fun bindData() {


    }

    private fun unBindData() {

    }

    override fun bindPresenter(view: V): P {
        this.view = view
        presenter = AnchorLiveRoom()
        bindData()
        // The unchecked cast to P succeeds only when P is AnchorLiveRoom itself.
        return presenter!! as P
    }

    fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }
}
