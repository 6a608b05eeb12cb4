/*
 * Holds one stored composable lambda with a RowScope receiver that draws the localized close
 * string as a Text, reusable as row content.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text

import com.sysalin.tv.R

internal object `ComposableSingletons$EpisodeShuffleDialogKt` {
  /**
   * Takes no parameters and captures nothing, so one shared instance can be passed wherever close
   * row content is needed.
   */
  internal val `lambda$237530178`: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.action_close),
      )
  }
}
