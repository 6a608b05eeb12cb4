package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * How far a settings header's text sits in from the pane's edge: the horizontal padding of a
 * settings row, so headers line up with the row titles under them.
 */
@Composable
fun settingsHeaderInset(): Dp = SysalinTheme.spacing.md
