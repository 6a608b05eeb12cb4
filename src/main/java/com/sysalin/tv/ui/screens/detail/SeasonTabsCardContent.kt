/*
 * Renders the label of one season tab inside a card column. Season 0 gets the specials string and
 * any other number the formatted season string. The text colour comes from the focus flag held by
 * the enclosing card, then from selection, then from the caller's secondary colour.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

@Composable
internal fun ColumnScope.SeasonTabsCardContent(
    season: Int,
    isSelected: Boolean,
    textSecondary: Color,
    tabTextStyle: TextStyle,
    isFocused: MutableState<Boolean>,
) {
    // For example, season 0 shows episodes_specials, and season 3 shows episodes_season formatted
    // with 3.
    val label = if (season == 0) {
        stringResource(R.string.episodes_specials)
    } else {
        stringResource(R.string.episodes_season, season)
    }
    Text(
        text = label,
        style = tabTextStyle,
        color = when {
            // Focus is checked before selection, so a focused selected tab uses onSecondary,
            // matching the card's secondary focused container.
            isFocused.value -> SysalinTheme.colors.onSecondary
            isSelected -> SysalinTheme.colors.textPrimary
            else -> textSecondary
        },
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
    )
}
