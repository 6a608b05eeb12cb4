/*
 * Puts two composable bodies behind one (Composer, Int) function: classId 0 forwards a vector and
 * label to spotifyLambdaC, and classId 1 draws a text selection handle. Each public constructor
 * fixes classId and leaves the other kind's fields null, so the non-null assertions in each branch
 * hold only for objects built by the matching constructor.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.text.selection.SelectionHandleIcon
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.DpSize

/** Synthetic lambdas extracted from SpotifyScreen.kt and the text selection handles. */

class SpotifyScreenLambda47 private constructor(val classId: Int, val flag: Boolean, val size: DpSize, val vector: ImageVector?, val label: String?, val modifier: Modifier?, val provider: OffsetProvider?) : Function2<Composer, Int, Any> {
  /**
   * Selection-handle form: vector and label stay null, so only the non-zero branch can run for it.
   */
  constructor(size: DpSize, flag: Boolean, modifier: Modifier, provider: OffsetProvider) : this(1, flag, size, null, null, modifier, provider)
  /**
   * Icon form: modifier and provider stay null; the classId 0 branch never runs selectionHandle,
   * so those fields are not read.
   */
  constructor(flag: Boolean, size: DpSize, vector: ImageVector, label: String) : this(0, flag, size, vector, label, null, null)

  // The Compose compiler generates the skip check and groups for this lambda.
  private val selectionHandle: @Composable () -> Unit = {
    if (size != DpSize.Unspecified) {
      // Absolute arrangements ignore layout direction, so true always places the handle at the
      // right edge and false at the left.
      val arrangement = if (flag) Arrangement.Absolute.Right else Arrangement.Absolute.Left
      // A specified size becomes the minimum box around the icon, so the row can be larger than
      // the icon while the arrangement pins it to one side.
      Row(modifier!!.requiredSizeIn(minWidth = size.width, minHeight = size.height), arrangement, Alignment.Top) {
        // The visibility lambda reads the provider's current offset whenever it is called, and an
        // unspecified offset means the handle is hidden.
        SelectionHandleIcon(Modifier, { provider!!.provide().isSpecified }, flag)
      }
    } else {
      // With no size, the caller's modifier goes straight to the icon and no Row is added.
      SelectionHandleIcon(modifier!!, { provider!!.provide().isSpecified }, flag)
    }
  }

  override fun invoke(composer: Composer, changed: Int) = when(classId) {
              0 -> spotifyLambdaC(flag, size, vector!!, label!!, composer, changed)
              else -> {
                // Composable lambdas compile to (Composer, Int) functions.
                @Suppress("UNCHECKED_CAST")
                (selectionHandle as (Composer, Int) -> Unit)(composer, changed)
                // Makes this branch's value Unit, as the Any return type of invoke requires.
                Unit
              }
              } }
