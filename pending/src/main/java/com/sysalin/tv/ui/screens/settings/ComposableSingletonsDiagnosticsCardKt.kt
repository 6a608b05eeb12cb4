/*
 * Holds fixed composable content for the diagnostics section when no playback data exists. The
 * item lambda wraps DiagnosticsSectionCard around a column body. That body stacks a
 * primary-colored title, a small spacer and a secondary-colored no-data message.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

internal object ComposableSingletonsDiagnosticsCardKt {
  /**
   * Typed with a ColumnScope receiver so it can be passed as DiagnosticsSectionCard's content. The
   * xs spacer separates the title from the message.
   */
  internal val `lambda-1889325879`: @Composable ColumnScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.diag_last_playback_title),
      color = SysalinTheme.colors.primary,
      style = MaterialTheme.typography.labelMedium
    )
    Spacer(modifier = Modifier.height(SysalinTheme.spacing.xs))
    Text(
      text = stringResource(id = R.string.diag_no_data),
      color = SysalinTheme.colors.textSecondary,
      style = MaterialTheme.typography.bodySmall
    )
  }

  /**
   * The LazyItemScope receiver lets this be used directly as one lazy list item.
   */
  internal val `lambda-1624447983`: @Composable LazyItemScope.() -> Unit = {
    DiagnosticsSectionCard(
      content = `lambda-1889325879`
    )
  }
}
