package com.yy.mobile.pluginstartlive.startlivecore

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

interface LiveManager {
  /**
   * A BehaviorSubject replays the latest live duration, in seconds, to each new subscriber.
   */
  val liveDurationSubject: BehaviorSubject<Long>

  val longState: LongState

  fun publishPreview(previewInfo: PreviewInfo): Completable

  /**
   * leaveAuthChannel defaults to true when the argument is left out.
   */
  fun stopLive(leaveAuthChannel: Boolean = true)

  fun setState(state: PublisherState.InnerState)

  val state: PublisherState.InnerState?

  val publisherState: PublisherState

  var anchorInfo: AnchorInfo?

  /**
   * The listener is told through onStopped each time a live stops; null removes it.
   */
  fun setListener(listener: LiveCallback?)

}
