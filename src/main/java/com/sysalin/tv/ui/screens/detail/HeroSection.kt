/*
 * Draws the top block of the details page from a Meta and a few flags the caller works out. A
 * full-size backdrop sits at the bottom, with two gradient scrims over it and a bottom-start
 * column of logo or title, info row, description and buttons on top. Everything shown comes from
 * the parameters except two pieces of local state: whether the full-description overlay is open,
 * and a flag passed to the play button's key handler. The buttons only call the matching
 * callbacks. The caller owns the focus requester that moves focus onto play.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.ui.components.ImdbRatingSourceLabel
import com.sysalin.tv.ui.components.SynopsisDescription
import com.sysalin.tv.ui.components.SynopsisOverlay
import com.sysalin.tv.ui.components.SysalinButton
import com.sysalin.tv.ui.components.WatchedMarker
import com.sysalin.tv.ui.theme.SysalinTheme
import java.util.Locale

/**
 * Top of the details page: the backdrop faded into the background, the logo (or the title), the
 * info line, the description, and the buttons: play (for a series the episode to watch next,
 * "resume" while it is in progress), the library toggle and, where offered, the random episode.
 */
@Composable
internal fun HeroSection(
    meta: Meta,
    nextEpisode: Video?,
    nextEpisodeProgress: WatchProgress?,
    isInLibrary: Boolean,
    isWatched: Boolean,
    playFocusRequester: FocusRequester,
    onPlay: () -> Unit,
    onToggleLibrary: () -> Unit,
    onShuffle: (() -> Unit)? = null,
) {
    // Read once so both scrims fade into the page's own background colour, which makes the
    // backdrop's edges blend into the rest of the screen.
    val background = SysalinTheme.colors.background
    // The 420 dp minimum keeps room for the backdrop when the column is short. A taller column
    // grows the box, and the matchParentSize layers grow with it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 420.dp),
    ) {
        // Uses the wide background first, then the landscape poster, then the portrait poster.
        // With none of them, only the scrims over the page colour are shown.
        val backdrop = meta.background ?: meta.landscapePoster ?: meta.poster
        if (backdrop != null) {
            AsyncImage(
                model = backdrop,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize(),
            )
        }
        // The horizontal scrim runs from solid background at the left edge, through 60% in the
        // middle, to clear at the right, so the text column stays readable over any image.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(Brush.horizontalGradient(listOf(background, background.copy(alpha = 0.6f), Color.Transparent))),
        )
        // The vertical fade stays clear for the first 300 px from the top, then blends into the
        // background by the bottom edge, so the hero runs into the rows below without a hard line.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(Brush.verticalGradient(listOf(Color.Transparent, background), startY = 300f)),
        )
        // Capped at 560 dp wide and pinned bottom-start, so the text stays over the part the two
        // scrims darken.
        Column(
            modifier = Modifier
                .padding(horizontal = SysalinTheme.spacing.xl, vertical = SysalinTheme.spacing.xl)
                .widthIn(max = 560.dp)
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
        ) {
            // A logo image takes the place of the title text. Its content description carries the
            // name, so accessibility services still read the title.
            if (meta.logo != null) {
                AsyncImage(
                    model = meta.logo,
                    contentDescription = meta.name,
                    contentScale = ContentScale.Fit,
                    alignment = Alignment.CenterStart,
                    modifier = Modifier.height(96.dp).widthIn(max = 360.dp),
                )
            } else {
                // Without a logo, the name shows in at most two lines, with an ellipsis beyond
                // that.
                Text(
                    text = meta.name,
                    style = MaterialTheme.typography.displaySmall,
                    color = SysalinTheme.colors.textPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // An empty year or runtime (as some addons send them) is no part of the line.
            val info = listOfNotNull(
                meta.releaseInfo?.takeIf { it.isNotBlank() },
                meta.runtime?.takeIf { it.isNotBlank() },
                meta.genres.take(3).joinToString(", ").takeIf { it.isNotEmpty() },
            ).joinToString("  ·  ")
            // The row is left out when it would hold nothing, so the column's spacing adds no
            // empty gap.
            if (info.isNotEmpty() || meta.imdbRating != null || isWatched) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
                    if (isWatched) WatchedMarker()
                    // An info line built from only the genres reads, for example, "Drama, Crime".
                    // With a year it reads "2019  ·  Drama, Crime".
                    if (info.isNotEmpty()) Text(text = info, style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.textSecondary)
                    // The rating's source: the IMDb logo (or the word), then the rating.
                    meta.imdbRating?.let { rating ->
                        ImdbRatingSourceLabel(Modifier.height(16.dp), MaterialTheme.typography.bodyMedium, SysalinTheme.colors.textSecondary)
                        // Locale.US keeps a dot as the decimal separator whatever the device
                        // language. A rating of 7.46 shows as "7.5".
                        Text(text = String.format(Locale.US, "%.1f", rating), style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.textSecondary)
                    }
                }
            }
            // A description too long for its lines can be chosen to read it whole.
            meta.description?.takeIf { it.isNotBlank() }?.let { description ->
                var showFullDescription by remember(meta.id) { mutableStateOf(false) }
                // The overlay flag is remembered per meta.id, so opening another title closes any
                // open overlay and shows the text truncated again.
                SynopsisDescription(description = description, onShowFullDescription = { showFullDescription = true }, maxLines = 4)
                // Dismissing only lowers the flag. The four-line text stays where it is.
                if (showFullDescription) SynopsisOverlay(meta.name, description, onDismiss = { showFullDescription = false })
            }
            Row(
                modifier = Modifier.padding(top = SysalinTheme.spacing.sm),
                horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            ) {
                // Play takes focus as the page opens: a select still held from the screen before is not a click.
                val acceptsSelectKey = remember { mutableStateOf(false) }
                // Play is the only button tied to the caller's focus requester. Its key handler
                // sees key events before the button does.
                SysalinButton(
                    onClick = onPlay,
                    modifier = Modifier
                        .focusRequester(playFocusRequester)
                        .onPreviewKeyEvent(AcceptsSelectKeyHandler(acceptsSelectKey)),
                ) {
                    Text(
                        text = when {
                            // Order matters here. Progress that is in progress wins over the
                            // episode label, so a started episode reads "resume" even though it is
                            // also the next one. A null progress fails this test and falls
                            // through.
                            nextEpisodeProgress?.isInProgress() == true -> stringResource(R.string.detail_resume)
                            // The label fills in the string resource, for example "S1 E2" for
                            // season 1 episode 2. Without a next episode (a movie, or a series
                            // with none), plain play is shown.
                            nextEpisode != null -> stringResource(R.string.detail_play_episode, selectedEpisodeLabel(nextEpisode))
                            else -> stringResource(R.string.detail_play)
                        },
                    )
                }
                // The label shows the current library state only. The toggle itself happens in the
                // caller's callback.
                SysalinButton(onClick = onToggleLibrary) {
                    Text(
                        text = stringResource(if (isInLibrary) R.string.detail_in_library else R.string.detail_add_to_library),
                    )
                }
                // A null callback hides the random-episode button instead of showing it disabled.
                if (onShuffle != null) {
                    val shuffleLabel = stringResource(R.string.random_episode_title)
                    SysalinButton(onClick = onShuffle) {
                        Text(text = shuffleLabel)
                    }
                }
            }
        }
    }
}
