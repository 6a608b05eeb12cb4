/*
 * Captures a label, an action, a callback and change flags, then composes them through
 * spotifyLambdaK for classId 0 or genreLambda otherwise.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.collection.genreLambda

/** Synthetic lambdas extracted from SpotifyScreen.kt and CollectionEditorGenreEmojiPickers.kt. */

class SpotifyScreenLambda88 private constructor(val classId: Int, val label: String, val action: () -> Unit, val callback: (Any?) -> Unit, val changed: Int) : Function2<Composer, Int, Any?> {
  /**
   * Action before callback selects classId 0.
   */
  constructor(label: String, action: () -> Unit, callback: (Any?) -> Unit, changed: Int) : this(0, label, action, callback, changed)
  /**
   * Callback before action selects classId 1; the two function types differ, so the overloads
   * resolve by argument position.
   */
  constructor(label: String, callback: (Any?) -> Unit, action: () -> Unit, changed: Int) : this(1, label, action, callback, changed)

  override fun invoke(composer: Composer, changedFlags: Int) = when(classId) {
              // Both targets receive action before callback whichever constructor built the
              // object.
              0 -> spotifyLambdaK(label, action, callback, changed, composer, changedFlags)
              else -> genreLambda(label, action, callback, changed, composer, changedFlags)
            } }
