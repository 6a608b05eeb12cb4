/*
 * Provides one Column-scoped label for the subtitle timing dialog: the sync button text in white
 * semibold titleMedium, with 28 dp horizontal padding and the theme's medium spacing vertically.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

internal object `ComposableSingletons$SubtitleTimingDialogKt` {
  /**
   * titleMedium with SemiBold is the largest and heaviest of these player labels; like the
   * subtitle panel labels, it sets no maxLines, so long text wraps.
   */
  internal val `lambda$-1759821169`: @Composable ColumnScope.() -> Unit = {
    val paddingModifier = Modifier.padding(
      horizontal = 28.dp,
      vertical = SysalinTheme.spacing.md,
    )
    Text(
      style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
      text = stringResource(R.string.subtitle_timing_sync_button),
      modifier = paddingModifier,
      color = Color.White,
    )
  }
}
