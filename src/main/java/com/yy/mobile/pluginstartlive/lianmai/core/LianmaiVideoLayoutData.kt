/*
 * Holds the lianmai video aspect scale and top margin in pixels.
 */
package com.yy.mobile.pluginstartlive.lianmai.core

data class LianmaiVideoLayoutData(
    val scale: Float,
    val marginTop: Int
)
