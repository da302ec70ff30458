/*
 * Base for settings-panel entries, which PriorityComparator sorts by priority. tryShow receives a
 * dismiss callback, a fragment manager and a context.
 */
package com.yy.mobile.pluginstartlive.panel

import android.content.Context
import android.support.v4.app.FragmentManager

/**
 * @desc: setting panel item
 */

abstract class PanelItem {
    abstract var priority: Int //优先级
    abstract fun tryShow(dismissCallback : () -> Unit, fm : FragmentManager, context : Context): Boolean
}
