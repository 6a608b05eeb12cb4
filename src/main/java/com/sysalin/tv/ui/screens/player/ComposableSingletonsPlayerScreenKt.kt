/*
 * Holds fixed pieces of player screen UI as composable lambdas stored in one object, so each is
 * built once and reused as the same instance. It has five full-screen black scrims (four at alpha
 * 0.45 and one at 0.35) and two centered one-line labels for Column containers. The scrims take an
 * AnimatedVisibilityScope receiver, so they can only be invoked as AnimatedVisibility content,
 * which animates them in and out. No lambda reads parameters or state; the output depends only on
 * the theme typography and string resources at composition time.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R

/**
 * Every member is a val set once when the object is first accessed; internal limits access to this
 * module.
 */
internal object `ComposableSingletons$PlayerScreenKt` {
  // Full-screen dimming scrims shown behind player overlays
  internal val `lambda$174650169`: @Composable AnimatedVisibilityScope.() -> Unit = {
    val fullSize = Modifier.fillMaxSize()
    val scrimColor = Color.Black
    val scrimAlpha = 0.45f
    val shape = RectangleShape
    Box(modifier = fullSize.background(
      scrimColor.copy(alpha = scrimAlpha),
      shape = shape,
    ))
  }
  /**
   * Identical to the scrim above: black at alpha 0.45 filling the whole area with a rectangular
   * shape.
   */
  internal val `lambda$-1793154757`: @Composable AnimatedVisibilityScope.() -> Unit = {
    val fullSize = Modifier.fillMaxSize()
    val scrimColor = Color.Black
    val scrimAlpha = 0.45f
    val shape = RectangleShape
    Box(modifier = fullSize.background(
      scrimColor.copy(alpha = scrimAlpha),
      shape = shape,
    ))
  }
  /**
   * Also identical at 45% black; changing the dimming level means editing each copy, or the
   * overlays will dim unevenly.
   */
  internal val `lambda$-1060181144`: @Composable AnimatedVisibilityScope.() -> Unit = {
    val fullSize = Modifier.fillMaxSize()
    val scrimColor = Color.Black
    val scrimAlpha = 0.45f
    val shape = RectangleShape
    Box(modifier = fullSize.background(
      scrimColor.copy(alpha = scrimAlpha),
      shape = shape,
    ))
  }
  /**
   * Fourth identical 45% scrim.
   */
  internal val `lambda$1266981226`: @Composable AnimatedVisibilityScope.() -> Unit = {
    val fullSize = Modifier.fillMaxSize()
    val scrimColor = Color.Black
    val scrimAlpha = 0.45f
    val shape = RectangleShape
    Box(modifier = fullSize.background(
      scrimColor.copy(alpha = scrimAlpha),
      shape = shape,
    ))
  }
  /**
   * Lighter variant at alpha 0.35: a white pixel underneath ends up at about 65% brightness
   * instead of 55% with the other scrims.
   */
  internal val `lambda$-700823700`: @Composable AnimatedVisibilityScope.() -> Unit = {
    val fullSize = Modifier.fillMaxSize()
    val scrimColor = Color.Black
    val scrimAlpha = 0.35f
    val shape = RectangleShape
    Box(modifier = fullSize.background(
      scrimColor.copy(alpha = scrimAlpha),
      shape = shape,
    ))
  }
  /**
   * Full-width row for a Column; 14 dp horizontal and 9 dp vertical padding with centered content
   * keeps the label in the middle of the row.
   */
  internal val `lambda$-1075697550`: @Composable ColumnScope.() -> Unit = {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 14.dp, vertical = 9.dp),
      contentAlignment = Alignment.Center
    ) {
      // maxLines = 1 keeps a long translation of the reset text on one line, so the row height
      // does not grow.
      Text(
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
        text = stringResource(R.string.subtitle_delay_reset),
        color = Color.White,
        textAlign = TextAlign.Center,
        maxLines = 1,
      )
    }
  }
  /**
   * Same layout as the reset row above; only the string resource differs.
   */
  internal val `lambda$178297321`: @Composable ColumnScope.() -> Unit = {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 14.dp, vertical = 9.dp),
      contentAlignment = Alignment.Center
    ) {
      Text(
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
        text = stringResource(R.string.player_sync_line),
        color = Color.White,
        textAlign = TextAlign.Center,
        maxLines = 1,
      )
    }
  }
}
