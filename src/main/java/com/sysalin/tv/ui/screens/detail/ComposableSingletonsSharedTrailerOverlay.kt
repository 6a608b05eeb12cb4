package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text

import com.sysalin.tv.R

/**
 * Retry label content for the trailer overlay, built the same way as the comments section's retry
 * button.
 */
internal object `ComposableSingletons$SharedTrailerOverlayKt` {
  internal val `lambda$186524938`: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.action_retry),
      )
  }
}
