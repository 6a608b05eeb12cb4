/*
 * Supplies a lazy-list item that shows the essential playback header, with its title and subtitle
 * read from string resources so they follow the app's locale.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

internal object ComposableSingletonsEssentialPlaybackSettingsContentKt {
  internal val `lambda-581741281`: @Composable LazyItemScope.() -> Unit = {
    SettingsDetailHeader(
      title = stringResource(id = R.string.essential_playback_header_title),
      subtitle = stringResource(id = R.string.essential_playback_header_subtitle)
    )
  }
}
