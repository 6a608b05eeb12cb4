/*
 * Holds two fixed button bodies for the essential add-on setup screen as top-level composable
 * lambdas, each taken by a RowScope button as its content.
 */
@file:Suppress(
  "ktlint:standard:function-naming",
  "ktlint:standard:property-naming",
  "ktlint:standard:max-line-length",
)

package com.sysalin.tv.ui.screens.addon

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.sysalin.tv.R

/**
 * Icon and label sit directly next to each other with no spacer, so any gap between them comes
 * from the hosting button's arrangement; the icon has no description because the label names the
 * action.
 */
internal val showQrButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
    imageVector = Icons.Default.QrCode2,
    contentDescription = null,
  )
  Text(text = stringResource(R.string.essential_addon_show_qr))
}

/**
 * Fixed dp padding rather than theme spacing, so this button's size does not follow SysalinTheme
 * spacing changes.
 */
internal val continueForNowButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.essential_addon_continue_for_now),
    modifier = Modifier.padding(horizontal = 18.dp, vertical = 6.dp),
  )
}
