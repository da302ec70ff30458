/*
 * Contract that turns a given title into a Flowable stream of title strings.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import io.reactivex.Flowable

interface  TitleProvider  {
  fun provideTitle(title: String): Flowable<String>
}
