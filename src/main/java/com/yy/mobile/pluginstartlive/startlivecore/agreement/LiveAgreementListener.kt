/*
 * Callbacks for the agree and disagree outcomes of the agreement.
 */
package com.yy.mobile.pluginstartlive.startlivecore.agreement

interface LiveAgreementListener {
    fun onAgree()

    fun onDisagree()
}
