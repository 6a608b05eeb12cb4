/*
 * Shows the shuffled episode in a dialog and hands every choice back through callbacks; its only
 * state is the play button's focus requester. Each newly picked episode moves focus to the play
 * button. The play button calls onPlayNow when the still is shown and onPlay otherwise, and every
 * button is disabled while starting. Dismissing the dialog and the back button both call onBack.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.components.SysalinButton
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.components.WatchedMarker
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.localizeEpisodeTitle

/**
 * The episode the shuffle picked, in the shuffle dialog: its label and title (its still with
 * [showPreview], its overview with [showDescription]) and the buttons to play it ("resume" with
 * [hasProgress]), to shuffle again ([canShuffleAgain]) and to go back to the pool choice. While
 * [starting] the buttons are off. [watched] marks an episode already watched (picked from the
 * pool that includes them, [includeWatched]).
 */
@Composable
internal fun EpisodeShufflePreview(
    meta: Meta,
    episode: Video,
    includeWatched: Boolean,
    watched: Boolean,
    hasProgress: Boolean,
    showDescription: Boolean,
    showPreview: Boolean,
    canShuffleAgain: Boolean,
    starting: Boolean,
    onBack: () -> Unit,
    onPlay: () -> Unit,
    onPlayNow: () -> Unit,
    onPreviewChanged: () -> Unit,
    onShuffleAgain: () -> Unit,
) {
    val context = LocalContext.current
    val playFocusRequester = remember { FocusRequester() }
    // Keyed on the episode id, so each new pick, including a shuffle again, puts focus back on the
    // play button through requestFocusAfterFrames while the same dialog stays composed.
    LaunchedEffect(episode.id) { requestFocusAfterFrames(playFocusRequester) }
    SysalinDialog(
        onDismiss = onBack,
        title = stringResource(R.string.random_episode_title),
        subtitle = meta.name,
    ) {
        // The still needs both showPreview and a non-null thumbnail; it is cropped to 16:9 at the
        // full dialog width.
        if (showPreview && episode.thumbnail != null) {
            AsyncImage(
                model = episode.thumbnail,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(SysalinTheme.roundedMdShape),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
            // The mark needs both flags: the pick must be watched and come from the pool that
            // includes watched episodes.
            if (includeWatched && watched) WatchedMarker()
            // The episode label and the localized title share one line, two spaces apart, cut
            // after two lines.
            Text(
                text = "${selectedEpisodeLabel(episode)}  ${episode.title.localizeEpisodeTitle(context)}",
                style = MaterialTheme.typography.titleMedium,
                color = SysalinTheme.colors.textPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (showDescription) {
            // A null or blank overview shows nothing, with no placeholder, even when
            // showDescription is on.
            episode.overview?.takeIf { it.isNotBlank() }?.let { overview ->
                Text(
                    text = overview,
                    style = MaterialTheme.typography.bodyMedium,
                    color = SysalinTheme.colors.textSecondary,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)) {
            // hasProgress changes only the label; the callback below depends on showPreview, not
            // on progress.
            val playLabel = stringResource(if (hasProgress) R.string.detail_resume else R.string.detail_play)
            SysalinButton(
                onClick = if (showPreview) onPlayNow else onPlay,
                modifier = Modifier.focusRequester(playFocusRequester),
                enabled = !starting,
            ) {
                Text(text = playLabel)
            }
            // When shuffling again is not allowed the button is left out, not disabled, so the row
            // shows only play and back.
            if (canShuffleAgain) {
                SysalinButton(
                    onClick = onShuffleAgain,
                    enabled = !starting,
                    content = `ComposableSingletons$EpisodeShufflePreviewKt`.`lambda$258494714`,
                )
            }
            // Back goes through the same onBack as dismissing the dialog, and is also disabled
            // while starting.
            SysalinButton(
                onClick = onBack,
                enabled = !starting,
                content = `ComposableSingletons$EpisodeShufflePreviewKt`.`lambda$863332221`,
            )
        }
    }
}
