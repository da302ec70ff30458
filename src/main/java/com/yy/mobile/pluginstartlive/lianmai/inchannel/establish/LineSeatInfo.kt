/*
 * Pairs a user uid with a seat id; equality compares both.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class LineSeatInfo(val uid: Long, val seatId: Long)
