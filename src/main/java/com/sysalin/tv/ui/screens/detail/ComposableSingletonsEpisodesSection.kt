/*
 * Holds one stored composable lambda with a RowScope receiver that draws the localized
 * episodes_mark_previous_seasons_watched string as a Text, reusable as row content.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text

import com.sysalin.tv.R

internal object `ComposableSingletons$EpisodesSectionKt` {
  internal val `lambda$1306173617`: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.episodes_mark_previous_seasons_watched),
      )
  }
}
