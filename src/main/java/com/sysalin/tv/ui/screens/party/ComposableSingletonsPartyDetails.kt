/*
 * Holds three composable lambdas meant to be passed as content to AnimatedContent or to a Row.
 * Each renders only from its argument and shares no state with the others. Keeping them in a
 * singleton object gives callers the same lambda instances on every composition.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

object ComposableSingletonsPartyDetails {
    /**
     * targetState is the string AnimatedContent is currently showing. maxLines = 1 limits it to a
     * single line in the tertiary text colour.
     */
    internal val animatedLabel: @Composable AnimatedContentScope.(String) -> Unit = { targetState ->
        Text(
            text = targetState,
            color =
                SysalinTheme.colors.textTertiary,
            maxLines = 1,
            style =
                MaterialTheme.typography
                    .bodySmall,
        )
    }

    /**
     * true shows the code label. false shows a row that pairs PulsingDot with the reconnecting
     * text, 8dp apart and centred vertically. Flipping the flag swaps the whole content inside
     * AnimatedContent.
     */
    internal val codeLabelOrReconnecting: @Composable AnimatedContentScope.(Boolean) -> Unit = { targetState ->
        if (targetState) {
            Text(
                text =
                    stringResource(
                        R.string.party_code_label,
                    ),
                color =
                    SysalinTheme.colors.textTertiary,
                style =
                    MaterialTheme.typography
                        .labelLarge,
            )
        } else {
            Row(
                horizontalArrangement =
                    Arrangement.spacedBy(
                        8.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PulsingDot()

                Text(
                    text =
                        stringResource(
                            R.string.party_reconnecting,
                        ),
                    color =
                        SysalinTheme.colors.secondary,
                    style =
                        MaterialTheme.typography
                            .labelLarge,
                )
            }
        }
    }

    /**
     * The RowScope receiver means this lambda supplies only the children, so arrangement and
     * alignment come from the Row that invokes it. OpenSeat gets a size of 44.dp, and the
     * open-seat text follows it.
     */
    internal val openSeatRow: @Composable RowScope.() -> Unit = {
        OpenSeat(
            44.dp,
        )

        Text(
            text =
                stringResource(
                    R.string.party_open_seat,
                ),
            color =
                SysalinTheme.colors.textSecondary,
            style =
                MaterialTheme.typography
                    .bodyLarge,
        )
    }
}
