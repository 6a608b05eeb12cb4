/*
 * Provides one Column-scoped label for the subtitle style side panel: the style-reset text in
 * bodyMedium, padded with the theme's large horizontal spacing and 10 dp vertically.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

internal object `ComposableSingletons$SubtitleStyleSidePanelKt` {
  /**
   * Alpha 0.8 draws the text at 80% white, softer than the full-white labels in the other player
   * overlays.
   */
  internal val `lambda$1542391865`: @Composable ColumnScope.() -> Unit = {
    val paddingModifier = Modifier.padding(
      horizontal = SysalinTheme.spacing.lg,
      vertical = 10.dp,
    )
    Text(
      style = MaterialTheme.typography.bodyMedium,
      text = stringResource(R.string.subtitle_style_reset),
      modifier = paddingModifier,
      color = Color.White.copy(alpha = 0.8f),
    )
  }
}
