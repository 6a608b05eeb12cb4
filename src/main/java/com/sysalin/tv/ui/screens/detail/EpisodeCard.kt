/*
 * Draws one episode card and turns D-pad input into click, long-press and focus callbacks. A
 * remembered EpisodeCardKeyHandler sees each key before the Card does and sets a shared
 * longPressTriggered flag when a long press fires. The Card's onClick reads the same flag, so the
 * release that ends a long press does not also play the episode. The card's look is stacked inside
 * a clipped Box: the still, a darkening gradient, the watched mark, the label and details, then
 * the progress bar along the bottom edge.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.ui.components.WatchedMarker
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.rememberLongPressKeyTracker
import java.util.Locale

/**
 * One card of the episodes row: the episode's still (blurred while unwatched when
 * [blurUnwatchedEpisodes] is on), its saved progress, the watched mark, its number and title, its
 * rating and its release date. A held select or the menu key calls [onLongPress] instead of
 * [onClick]. Up and down leave the row through [upFocusRequester] / [downFocusRequester]; the episode
 * options ([isOverlayOpen]) open in a dialog window of their own, so the card keeps the page's focus
 * under them and has it again when they close. [onFocused] runs as it takes
 * focus; a card that may take restored focus ([canRestoreFocus]) and is the restore target ends the
 * restore ([onRestoreFocusHandled]) once it has it.
 */
@Composable
internal fun EpisodeCard(
    episode: Video,
    episodeProgress: WatchProgress?,
    episodeRating: Double?,
    isWatched: Boolean,
    blurUnwatchedEpisodes: Boolean,
    isOverlayOpen: Boolean,
    cardMetrics: EpisodeCardMetrics,
    onClick: () -> Unit,
    onLongPress: () -> Unit,
    upFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
    itemFocusRequester: FocusRequester,
    canRestoreFocus: Boolean,
    onFocused: () -> Unit,
    onRestoreFocusHandled: (() -> Unit)?,
) {
    val shape = RoundedCornerShape(SysalinTheme.radii.md)
    // The tracker and the flag live across recompositions of this card; the flag is shared by the
    // key handler and the onClick below.
    val longPressKeyTracker = rememberLongPressKeyTracker()
    val longPressTriggered = remember { mutableStateOf(false) }
    // Rebuilt only when onLongPress changes; the new handler keeps the same tracker and flag, so a
    // held key is not lost.
    val keyHandler = remember(onLongPress) { EpisodeCardKeyHandler(onLongPress, longPressKeyTracker, longPressTriggered) }
    // Should a click still arrive after a long press fired, it only clears the flag. For example,
    // holding select opens the options and sets the flag; the click from that release resets it to
    // false and onClick is not called.
    Card(
        onClick = { if (getLongPressTriggered(longPressTriggered)) setLongPressTriggered(longPressTriggered, false) else onClick() },
        modifier = Modifier
            .width(cardMetrics.cardWidth)
            .aspectRatio(16f / 9f)
            .focusRequester(itemFocusRequester)
            .focusProperties {
                // Vertical moves go to the given requesters; with FocusRequester.Default, which
                // EpisodesSection passes, the normal focus search applies.
                up = upFocusRequester
                down = downFocusRequester
            }
            .onFocusChanged { focus ->
                if (focus.isFocused) {
                    onFocused()
                    // Only a card allowed to take restored focus ends the restore, and nothing
                    // happens when onRestoreFocusHandled is null.
                    if (canRestoreFocus) onRestoreFocusHandled?.invoke()
                }
            }
            .onPreviewKeyEvent(keyHandler),
        shape = CardDefaults.shape(shape = shape),
        colors = CardDefaults.colors(
            containerColor = SysalinTheme.colors.backgroundCard,
            focusedContainerColor = SysalinTheme.colors.backgroundCard,
        ),
        scale = CardDefaults.scale(focusedScale = 1.04f),
        border = CardDefaults.border(focusedBorder = Border(border = SysalinTheme.focusRing.border(2.dp), shape = shape)),
    ) {
        // The clip makes the still and the gradient follow the rounded corners of the card.
        Box(modifier = Modifier.fillMaxSize().clip(shape)) {
            // A null or blank thumbnail draws no image, leaving the card background under the
            // gradient. The blur applies only when the setting is on and the episode is unwatched,
            // so watched stills are always sharp.
            if (!episode.thumbnail.isNullOrBlank()) {
                AsyncImage(
                    model = episode.thumbnail,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize().then(if (blurUnwatchedEpisodes && !isWatched) Modifier.blur(16.dp) else Modifier),
                )
            }
            // The gradient runs from transparent at the top to 80% black at the bottom, so the
            // light text stays readable over any still.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f)))),
            )
            if (isWatched) {
                WatchedMarker(modifier = Modifier.align(Alignment.TopEnd).padding(SysalinTheme.spacing.xs))
            }
            Column(
                modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(SysalinTheme.spacing.sm),
            ) {
                // The label joins the number and title: "E3 · Pilot"; with no number only "Pilot",
                // with a blank title only "E3", and an empty line when both are missing.
                Text(
                    text = listOfNotNull(episode.episode?.let { "E$it" }, episode.title.takeIf { it.isNotBlank() }).joinToString(" · "),
                    style = MaterialTheme.typography.titleSmall,
                    color = SysalinTheme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Locale.US keeps a dot as the decimal sign: 7.86 becomes "IMDb 7.9". A release
                // date that formats to an empty string is dropped.
                val details = listOfNotNull(
                    episodeRating?.let { String.format(Locale.US, "IMDb %.1f", it) },
                    episode.released?.let { formatReleaseDate(it) }?.takeIf { it.isNotEmpty() },
                )
                // With neither a rating nor a date, the second line is left out, not drawn empty.
                if (details.isNotEmpty()) {
                    Text(
                        text = details.joinToString("  ·  "),
                        style = MaterialTheme.typography.labelSmall,
                        color = SysalinTheme.colors.textSecondary,
                        maxLines = 1,
                    )
                }
            }
            // The bar shows only for an unwatched episode whose progress counts as in progress; a
            // watched episode shows the mark instead.
            val progress = episodeProgress?.takeIf { !isWatched && it.isInProgress() }?.progressPercentage
            if (progress != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(3.dp)
                        .background(Color.White.copy(alpha = 0.25f)),
                ) {
                    // The value is used directly as the fill fraction, so 0.4 fills 40% of the
                    // faint 3 dp track.
                    Box(modifier = Modifier.fillMaxWidth(progress).height(3.dp).background(SysalinTheme.colors.secondary))
                }
            }
        }
    }
}
