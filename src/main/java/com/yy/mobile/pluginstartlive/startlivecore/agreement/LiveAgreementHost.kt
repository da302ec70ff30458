/*
 * Contract for checking whether the agreement is required and showing its dialog, listener
 * optional.
 */
package com.yy.mobile.pluginstartlive.startlivecore.agreement

import android.content.Context

/**
 * 开播协议展示
 */
interface LiveAgreementHost {

    fun isAgreementRequired(): Boolean

    fun showLiveAgreementDialog(context: Context, listener: LiveAgreementListener? = null)
}
