/*
 * Composable content is kept as lambda values inside an object, so each lambda is created once and
 * can be handed to a lazy list item or a card slot. Most entries are section headers. Each header
 * shows a localized title in the tertiary text color with titleSmall style and extra space below
 * it. The progress card content stacks a title, a subtitle and a row of three progress indicator
 * previews in different sizes.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

// Shared composable content used by the debug settings screen's list items and cards.
object ComposableSingletonsDebugSettingsScreen {
    /**
     * This is the only header without a leading Spacer, so it sits directly against whatever comes
     * before it. Its bottom xs padding separates the title from the section's first item.
     */
    internal val popupSectionHeader: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                stringResource(R.string.debug_section_popup),
                Modifier.padding(bottom = SysalinTheme.spacing.xs),
                color = SysalinTheme.colors.textTertiary,
                style = MaterialTheme.typography.titleSmall,
            )
        }

    /**
     * The sm Spacer sets this section apart from the items above it. The features, library and
     * account headers repeat the same Spacer and Text pattern, so any style change has to be made
     * in each of them.
     */
    internal val progressSectionHeader: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(SysalinTheme.spacing.sm))
            Text(
                stringResource(R.string.debug_section_progress),
                Modifier.padding(bottom = SysalinTheme.spacing.xs),
                color = SysalinTheme.colors.textTertiary,
                style = MaterialTheme.typography.titleSmall,
            )
        }

    /**
     * Wraps DebugProgressIndicatorCard in a LazyItemScope lambda so it can be passed directly as
     * lazy list item content.
     */
    internal val progressIndicatorCardItem: @Composable LazyItemScope.() -> Unit =
        {
            DebugProgressIndicatorCard()
        }

    internal val featuresSectionHeader: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(SysalinTheme.spacing.sm))
            Text(
                stringResource(R.string.debug_section_features),
                Modifier.padding(bottom = SysalinTheme.spacing.xs),
                color = SysalinTheme.colors.textTertiary,
                style = MaterialTheme.typography.titleSmall,
            )
        }

    /**
     * The ColumnScope receiver matches a card's column content slot. The inner Column adds a fixed
     * 20.dp padding and md spacing between the title, the subtitle and the preview row.
     */
    internal val progressIndicatorCardContent: @Composable ColumnScope.() -> Unit =
        {
            Column(
                Modifier.fillMaxWidth().padding(20.dp),
                Arrangement.spacedBy(SysalinTheme.spacing.md),
                Alignment.Companion.Start,
            ) {
                Text(
                    stringResource(R.string.debug_progress_indicator_title),
                    color = SysalinTheme.colors.textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    stringResource(R.string.debug_progress_indicator_subtitle),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Vertical centering keeps the previews aligned on their centers even though their
                // heights differ, and xl spacing separates them horizontally.
                Row(
                    Modifier.fillMaxWidth(),
                    Arrangement.spacedBy(SysalinTheme.spacing.xl),
                    Alignment.Companion.CenterVertically,
                ) {
                    // The three previews use 18.dp, the theme's xxxl spacing token and 56.dp. Only
                    // the middle size follows the theme's spacing scale; the other two stay fixed.
                    DebugProgressIndicatorPreview(
                        stringResource(R.string.debug_progress_indicator_small),
                        18.dp,
                    )
                    DebugProgressIndicatorPreview(
                        stringResource(R.string.debug_progress_indicator_default),
                        SysalinTheme.spacing.xxxl,
                    )
                    DebugProgressIndicatorPreview(
                        stringResource(R.string.debug_progress_indicator_large),
                        56.dp,
                    )
                }
            }
        }

    internal val librarySectionHeader: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(SysalinTheme.spacing.sm))
            Text(
                stringResource(R.string.debug_section_library),
                Modifier.padding(bottom = SysalinTheme.spacing.xs),
                color = SysalinTheme.colors.textTertiary,
                style = MaterialTheme.typography.titleSmall,
            )
        }

    /**
     * Uses the same Spacer and Text header pattern as the library header above, with the account
     * section's title string.
     */
    internal val accountSectionHeader: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(SysalinTheme.spacing.sm))
            Text(
                stringResource(R.string.debug_section_account),
                Modifier.padding(bottom = SysalinTheme.spacing.xs),
                color = SysalinTheme.colors.textTertiary,
                style = MaterialTheme.typography.titleSmall,
            )
        }
}
