/*
 * Draws the hero as layers stacked in one Box, back to front: a crossfading backdrop image or
 * placeholder, an optional trailer player, a dark scrim from the left, a fade at the bottom into
 * the theme background, and a text column pinned to the bottom start. All of it comes from the
 * parameters. The only state it keeps is whether the current trailer has shown its first frame,
 * and that resets whenever the trailer URL changes. The text column reads only the HeroPreview
 * fields and leaves out each line whose value is null or blank.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.ui.components.MonochromePosterPlaceholder
import com.sysalin.tv.ui.components.TrailerPlayer
import com.sysalin.tv.ui.theme.SysalinTheme
import java.util.Locale

/**
 * The modern home's hero: the focused card's backdrop (or, once [trailerUrl] is known, its trailer
 * over the backdrop), with its logo or title, the meta line (type, release, IMDb rating, genres)
 * and description. It takes no focus: it follows the rows below it. [showFullReleaseDate] shows
 * the full release date where the item has one instead of its short release info.
 */
@Composable
fun ModernHomeHero(
    preview: HeroPreview?,
    trailerUrl: String?,
    trailerAudioUrl: String?,
    trailerMuted: Boolean,
    showFullReleaseDate: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // Crossfade is keyed on the backdrop URL alone, so moving focus between two cards with the
        // same backdrop does not animate. A null preview and a blank backdrop both fall to the
        // placeholder branch.
        Crossfade(targetState = preview?.backdrop, label = "modern_hero_backdrop") { backdrop ->
            if (!backdrop.isNullOrBlank()) {
                AsyncImage(
                    model = backdrop,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                MonochromePosterPlaceholder()
            }
        }
        // The trailer shows only once its first frame is there, so the backdrop never blinks.
        val trailerReady = remember(trailerUrl) { mutableStateOf(false) }
        // The player is composed only for a non-blank URL. Because remember is keyed on
        // trailerUrl, a new URL starts hidden again until its own onReadyToShow. onEnded hides the
        // player, so the backdrop beneath shows again.
        if (!trailerUrl.isNullOrBlank()) {
            TrailerPlayer(
                trailerUrl = trailerUrl,
                trailerAudioUrl = trailerAudioUrl,
                isPlaying = true,
                onReadyToShow = { trailerReady.value = true },
                onEnded = { trailerReady.value = false },
                muted = trailerMuted,
                modifier = Modifier.fillMaxSize().alpha(if (trailerReady.value) 1f else 0f),
            )
        }
        // Black at 85% on the left, fading to transparent, keeps the text column readable over
        // bright frames; that column takes the left half.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.horizontalGradient(listOf(Color.Black.copy(alpha = 0.85f), Color.Transparent))),
        )
        // This layer is drawn after the horizontal scrim, so it darkens on top of it. Its bottom
        // edge reaches the theme background colour, so the hero blends into the rows below.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color.Transparent, SysalinTheme.colors.background))),
        )
        if (preview != null) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth(0.5f)
                    .padding(start = 48.dp, bottom = SysalinTheme.spacing.lg),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
            ) {
                // A logo takes precedence over the title. When both the logo and the title are
                // blank, neither is shown and the column starts with the meta line.
                if (!preview.logo.isNullOrBlank()) {
                    AsyncImage(
                        model = preview.logo,
                        contentDescription = preview.title,
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.CenterStart,
                        modifier = Modifier.heightIn(max = 88.dp).fillMaxWidth(0.8f),
                    )
                } else if (preview.title.isNotBlank()) {
                    Text(
                        text = preview.title,
                        style = MaterialTheme.typography.headlineLarge,
                        color = SysalinTheme.colors.textPrimary,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                val facts = buildList {
                    preview.contentTypeText?.takeIf { it.isNotBlank() }?.let { add(it) }
                    // With showFullReleaseDate set and released null, releaseInfo is used instead.
                    // Without the setting, released is ignored even when it is present.
                    val release = if (showFullReleaseDate) preview.released ?: preview.releaseInfo else preview.releaseInfo
                    release?.takeIf { it.isNotBlank() }?.let { add(it) }
                    // Locale.US keeps a dot as the decimal separator whatever the device language;
                    // for example 7.84 becomes "IMDb 7.8".
                    preview.imdbRating?.let { add("IMDb " + String.format(Locale.US, "%.1f", it)) }
                    // Only the first three genres are added. The line below has maxLines 1 and no
                    // ellipsis, so an overlong meta line is cut off at the edge.
                    preview.genres.take(3).forEach { add(it) }
                }
                // When every fact is missing, the line is left out entirely, so no empty line
                // takes up the column's spacing.
                if (facts.isNotEmpty()) {
                    Text(
                        text = facts.joinToString("  ·  "),
                        style = MaterialTheme.typography.labelLarge,
                        color = SysalinTheme.colors.textSecondary,
                        maxLines = 1,
                    )
                }
                preview.description?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodyMedium,
                        color = SysalinTheme.colors.textSecondary,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
