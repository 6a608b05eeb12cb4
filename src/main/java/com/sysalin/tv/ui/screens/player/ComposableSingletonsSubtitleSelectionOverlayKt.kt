/*
 * Holds two Column-scoped content lambdas for the subtitle selection overlay. One is a white
 * reset-to-defaults label in bodyMedium, padded with the theme's medium horizontal spacing and 10
 * dp vertically. The other is empty.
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

internal object `ComposableSingletons$SubtitleSelectionOverlayKt` {
  internal val `lambda$1559495237`: @Composable ColumnScope.() -> Unit = {
    val paddingModifier = Modifier.padding(
      horizontal = SysalinTheme.spacing.md,
      vertical = 10.dp,
    )
    Text(
      style = MaterialTheme.typography.bodyMedium,
      text = stringResource(R.string.subtitle_reset_defaults),
      modifier = paddingModifier,
      color = Color.White,
    )
  }
  /**
   * Empty body: invoking it adds nothing to the Column.
   */
  internal val `lambda$-1185786978`: @Composable ColumnScope.() -> Unit = {
  }
}
