/*
 * Stores the arguments for one of two composable rows and replays them on composition: classId 0
 * calls spotifyLambdaD with an ImageVector, and any other value calls panelLambda with a Modifier,
 * both kept in the untyped target field.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.ui.screens.iptv.panelLambda

/** Synthetic lambdas extracted from SpotifyScreen.kt and PanelAccountOverlay.kt. */

class SpotifyScreenLambda48 private constructor(val classId: Int, val target: Any?, val label: String, val value: Long, val flag: Boolean, val action: () -> Unit, val changed: Int, val defaults: Int) : Function2<Composer, Int, Any?> {
  /**
   * target holds the ImageVector that the classId 0 branch casts back.
   */
  constructor(vector: ImageVector, label: String, value: Long, flag: Boolean, action: () -> Unit, changed: Int, defaults: Int) : this(0, vector, label, value, flag, action, changed, defaults)
  /**
   * Label comes first here, so this overload differs from the other by parameter types; target
   * holds the Modifier.
   */
  constructor(label: String, flag: Boolean, value: Long, modifier: Modifier, action: () -> Unit, changed: Int, defaults: Int) : this(1, modifier, label, value, flag, action, changed, defaults)

  /**
   * changed and defaults are fixed at construction, while changedFlags comes from each call; both
   * are passed on.
   */
  override fun invoke(composer: Composer, changedFlags: Int) = when(classId) {
              // This cast holds only because the first constructor puts an ImageVector in target.
              0 -> spotifyLambdaD(target as ImageVector, label, value, flag, action, changed, defaults, composer, changedFlags)
              else -> panelLambda(label, flag, value, target as Modifier, action, changed, defaults, composer, changedFlags)
            } }
