/*
 * Single-method callback through which a listener learns that a live has stopped.
 */
package com.yy.mobile.pluginstartlive.startlivecore

interface LiveCallback {
  fun onStopped()
}
