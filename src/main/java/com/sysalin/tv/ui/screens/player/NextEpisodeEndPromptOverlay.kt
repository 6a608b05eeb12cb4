/*
 * Shows a full-screen prompt asking whether to continue with the next episode or call
 * onReturnToDetails. The composable builds a label for the upcoming episode through
 * nextEpisodeEndPromptLabel, then shows the title, message and label over a dark scrim, with two
 * PlayerOverlayButton controls wired to the callbacks. Each time the next episode's videoId
 * changes, focus is cleared and then moved to the continue button. Focus properties keep sideways
 * navigation between the two buttons in either layout direction.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

@Composable
fun NextEpisodeEndPromptOverlay(
    nextEpisode: NextEpisodeInfo,
    onContinue: () -> Unit,
    onReturnToDetails: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both requesters are remembered so the same instances survive recomposition, since each
    // button's focus rules point at the other's requester.
    val yesFocusRequester = remember { FocusRequester() }
    val noFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    val episodeLabel = nextEpisodeEndPromptLabel(nextEpisode)

    // Keyed on videoId, so focus is reset only when a different next episode is shown, not on
    // every recomposition; the forced clearFocus releases whatever held focus beneath the overlay,
    // even a node that would otherwise keep it.
    LaunchedEffect(nextEpisode.videoId) {
        focusManager.clearFocus(force = true)
        // Let a few frames pass before moving focus to the continue button.
        repeat(3) { withFrameNanos {} }
        // runCatching swallows the exception requestFocus throws if the requester is not yet
        // attached to a focusable node, leaving focus cleared instead of crashing the player.
        runCatching { yesFocusRequester.requestFocus() }
    }

    // zIndex 3 draws the scrim above siblings in the same parent, and the 0.90 black alpha hides
    // most of the frame behind it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.90f))
            .zIndex(3f),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.78f)
                .focusGroup()
                .padding(horizontal = SysalinTheme.spacing.xxl),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.player_next_episode_prompt_title),
                color = Color.White,
                style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.SemiBold),
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.player_next_episode_prompt_message),
                color = Color.White.copy(alpha = 0.72f),
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(SysalinTheme.spacing.xxs))

            Text(
                text = stringResource(R.string.next_episode_label),
                color = Color.White.copy(alpha = 0.46f),
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Center
            )

            // Capped at two lines with an ellipsis so a long episode title cannot push the buttons
            // further down.
            Text(
                text = episodeLabel,
                color = Color.White.copy(alpha = 0.88f),
                style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Medium),
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(14.dp))

            // Read here because focusProperties works in absolute left and right, while the Row
            // places children start to end, so in RTL the yes button sits on the right.
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
            Row(
                horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PlayerOverlayButton(
                    text = stringResource(R.string.player_next_episode_prompt_yes),
                    onClick = onContinue,
                    compact = true,
                    modifier = Modifier
                        .focusRequester(yesFocusRequester)
                        .focusProperties {
                            // The direction facing the no button moves to it and the outer
                            // direction is cancelled, so focus cannot leave the pair sideways; in
                            // RTL, left goes to no and right is Cancel.
                            if (isRtl) left = noFocusRequester else right = noFocusRequester
                            if (isRtl) right = FocusRequester.Cancel else left = FocusRequester.Cancel
                        }
                )

                PlayerOverlayButton(
                    text = stringResource(R.string.player_next_episode_prompt_no),
                    onClick = onReturnToDetails,
                    compact = false,
                    modifier = Modifier
                        .focusRequester(noFocusRequester)
                        .focusProperties {
                            if (isRtl) right = yesFocusRequester else left = yesFocusRequester
                            // Mirror of the yes button's rules: the side facing yes returns to it,
                            // and the outer side is blocked.
                            if (isRtl) left = FocusRequester.Cancel else right = FocusRequester.Cancel
                        }
                )
            }
        }
    }
}

@Composable
private fun nextEpisodeEndPromptLabel(info: NextEpisodeInfo): String {
    // Other-type entries show the bare title; episodes get a prefix, so season null, episode 2 and
    // title "Pilot" give "E2 - Pilot".
    return if (info.isOtherType()) {
        info.title
    } else {
        // A video without a season (a channel's uploads) is "E2", as the episodes panel names it, not season 0's.
        (info.season?.let { stringResource(R.string.season_episode_format, it, info.episode) } ?: "E${info.episode}") + " - " + info.title
    }
}
