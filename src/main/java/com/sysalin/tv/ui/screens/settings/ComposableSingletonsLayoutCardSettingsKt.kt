/*
 * Provides the reset-to-default label as a fixed RowScope lambda, styled titleMedium in the
 * theme's primary text color, for placement inside a button or row.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

internal object ComposableSingletonsLayoutCardSettingsKt {
  internal val `lambda-599317072`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.layout_reset_default),
      color = SysalinTheme.colors.textPrimary,
      style = MaterialTheme.typography.titleMedium
    )
  }
}
