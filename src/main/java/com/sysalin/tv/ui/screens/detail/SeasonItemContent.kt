/*
 * Renders one season chip of a lazy list as a TV button for the season number at the given index.
 * Clicking passes that number to onSeasonSelected. The button matching the current season gets
 * selectedSeasonFocusRequester and secondary colors.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

class SeasonItemContent(
    private val items: List<*>,
    private val season: Int?,
    private val selectedSeasonFocusRequester: FocusRequester,
    private val onSeasonSelected: (Int) -> Unit
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The item must be a Number, or the cast throws. toInt truncates, so 2.0 becomes 2.
        val seasonNumber = (items[index] as Number).toInt()
        Button(
            onClick = remember(onSeasonSelected, seasonNumber) {
                { onSeasonSelected(seasonNumber) }
            },
            modifier = if (season != null && seasonNumber == season) {
                Modifier.focusRequester(selectedSeasonFocusRequester)
            } else {
                Modifier
            },
            colors = ButtonDefaults.colors(
                containerColor = if (season == null || seasonNumber != season) {
                    SysalinTheme.colors.backgroundCard
                } else {
                    SysalinTheme.colors.secondary
                },
                contentColor = if (season == null || seasonNumber != season) {
                    SysalinTheme.colors.textPrimary
                } else {
                    SysalinTheme.colors.onSecondary
                }
            ),
            content = {
                val context = LocalContext.current
                Text(
                    text = if (seasonNumber == 0) {
                        context.getString(R.string.season_specials)
                    } else {
                        context.getString(
                            R.string.season_label,
                            seasonNumber
                        )
                    }
                )
            }
        )
    }
}
