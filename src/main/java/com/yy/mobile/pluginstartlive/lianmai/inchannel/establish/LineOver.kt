/*
 * Notice listing the seats whose line ended in channel sid/ssid.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class LineOver(val sid: Long, val ssid: Long, val seatInfo: List<LineSeatInfo>)
