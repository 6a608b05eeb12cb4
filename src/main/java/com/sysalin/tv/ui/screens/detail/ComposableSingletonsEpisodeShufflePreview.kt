/*
 * Keeps two stored composable lambdas with a RowScope receiver. Each draws an 18 dp icon followed
 * by a Text label inset 8 dp from its start. One pairs a back arrow with the back string, and the
 * other pairs a shuffle icon with the shuffle_again string.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

import com.sysalin.tv.R

internal object `ComposableSingletons$EpisodeShufflePreviewKt` {
  /**
   * The icon's contentDescription is null because the Text beside it already supplies the readable
   * label.
   */
  internal val `lambda$863332221`: @Composable RowScope.() -> Unit = {
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null, modifier = Modifier.size(18.dp))
      Text(
          text = stringResource(R.string.action_back),
          modifier = Modifier.padding(start = 8.dp),
      )
  }

  /**
   * Uses the same layout as the back lambda, so any change to the icon size or label padding
   * should be made in both.
   */
  internal val `lambda$258494714`: @Composable RowScope.() -> Unit = {
      Icon(imageVector = Icons.Default.Shuffle, contentDescription = null, modifier = Modifier.size(18.dp))
      Text(
          text = stringResource(R.string.shuffle_again),
          modifier = Modifier.padding(start = 8.dp),
      )
  }
}
