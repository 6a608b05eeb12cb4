/*
 * Provides four button labels for the hex color dialog as fixed RowScope lambdas: clear, delete,
 * cancel and use-color. Each reads its text from a string resource and captures no state, so the
 * same instance can be handed to a button on every recomposition.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

internal object ComposableSingletonsHexColorDialogKt {
  internal val `lambda-2042444670`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.custom_theme_hex_clear))
  }

  internal val `lambda-1452823033`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.custom_theme_hex_delete))
  }

  internal val `lambda-1340510077`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.action_cancel))
  }

  internal val `lambda-2140209670`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.custom_theme_use_color))
  }
}
