/*
 * Observable pair of channel ids: every assignment to either id, even of an unchanged value, marks
 * a change and notifies observers.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import java.util.Observable

class LongState : Observable() {
  var topSid: Long = 0
  set(value) {
    field = value
    setChanged()
    notifyObservers()
  }

  var subSid: Long = 0
    set(value) {
      field = value
      setChanged()
      notifyObservers()
    }
}
