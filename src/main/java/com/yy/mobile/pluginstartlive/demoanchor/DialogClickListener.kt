/*
 * Adapts a View.OnClickListener to dialog button clicks, forwarding every click with a null view.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.content.DialogInterface
import android.view.View

internal class DialogClickListener(private val listener: View.OnClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onClick(null)
    }
}
