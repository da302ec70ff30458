/*
 * Value holder for an anchor's uid, sid, ssid and actid, compared by value.
 */
package com.yy.mobile.pluginstartlive.startlivecore

data class AnchorInfo(val uid: Long, val sid: Long, val ssid: Long, val actid: String)
