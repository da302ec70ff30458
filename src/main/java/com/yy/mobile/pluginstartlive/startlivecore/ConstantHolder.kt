/*
 * Singleton whose getConstant returns the fixed value 2 on every call.
 */
package com.yy.mobile.pluginstartlive.startlivecore

object ConstantHolder {

  fun getConstant(): Int {
      return 2
  }

}
