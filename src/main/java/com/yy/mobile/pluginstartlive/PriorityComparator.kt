/*
 * Orders PanelItems by descending priority, so 5 comes before 2. Each argument must be a
 * PanelItem, or the cast throws.
 */
package com.yy.mobile.pluginstartlive

import com.yy.mobile.pluginstartlive.panel.PanelItem
import java.util.Comparator

/**
 * @desc: setting panel item priority
 */

class PriorityComparator<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int = compareValues((p1 as PanelItem).priority, (p0 as PanelItem).priority)

}
