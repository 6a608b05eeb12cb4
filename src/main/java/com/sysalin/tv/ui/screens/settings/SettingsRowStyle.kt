package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Border
import androidx.tv.material3.CardBorder
import androidx.tv.material3.CardColors
import androidx.tv.material3.CardDefaults
import com.sysalin.tv.ui.theme.SysalinTheme

/** The corner shape of a focusable settings row card (the radius SettingsActionRow uses). */
@Composable
fun settingsRowShape(): Shape = RoundedCornerShape(SysalinTheme.radii.sm)

/** A settings row card: transparent at rest, the focus background when focused. */
@Composable
fun settingsRowColors(): CardColors = CardDefaults.colors(
    containerColor = Color.Transparent,
    focusedContainerColor = SysalinTheme.colors.focusBackground,
)

/** A settings row card has no border at rest and a hairline in the primary colour when focused. */
@Composable
fun settingsRowBorder(): CardBorder = CardDefaults.border(
    border = Border.None,
    focusedBorder = Border(BorderStroke(SysalinTheme.spacing.hairline, SysalinTheme.colors.primary), shape = settingsRowShape()),
)
