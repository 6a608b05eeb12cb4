/*
 * Sorts WatchProgress items newest first by lastWatched.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import java.util.Comparator

class PlaybackNewestFirst<T>: Comparator<T> {
  /**
   * Passing b before a reverses compareValues, so larger lastWatched values come first.
   */
  override fun compare(a:T,b:T):Int { return compareValues((b as WatchProgress).lastWatched,(a as WatchProgress).lastWatched) }
}
