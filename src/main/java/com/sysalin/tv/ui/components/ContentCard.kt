package com.sysalin.tv.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.ui.theme.SysalinMedia
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.rememberLongPressKeyTracker
import kotlinx.coroutines.delay

/**
 * A poster card of a catalog row. Placeholder items (id "__placeholder_…") draw the shared shimmer
 * of [shimmerOffsetState]. With [enableBackdropExpand], a card that keeps focus for
 * [backdropExpandDelaySeconds] without a key press widens to a 16:9 backdrop of the item; with
 * [enableBackdropTrailer] it then asks [onRequestTrailerPreview] for the item's trailer and, once
 * [trailerUrl] is there, plays it (with [trailerAudioUrl], muted per [backdropTrailerMuted]). Select
 * clicks; a held select or MENU runs [onLongPress] (through [ContentCardKeyHandler]).
 */
@Composable
fun ContentCard(
    item: MetaPreview,
    posterCardStyle: PosterCardStyle = PosterCardDefaults.Style,
    showLabels: Boolean = true,
    showImdbRating: Boolean = false,
    shimmerOffsetState: State<Float>? = null,
    enableBackdropExpand: Boolean = false,
    backdropExpandDelaySeconds: Int = 3,
    enableBackdropTrailer: Boolean = false,
    backdropTrailerMuted: Boolean = true,
    trailerUrl: String? = null,
    trailerAudioUrl: String? = null,
    onRequestTrailerPreview: ((String?) -> Unit)? = null,
    isWatched: Boolean = false,
    onFocus: (MetaPreview) -> Unit = {},
    onClick: () -> Unit,
    onLongPress: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
) {
    val isPlaceholder = item.id.startsWith("__placeholder_")
    val shape = remember(posterCardStyle.cornerRadius) { RoundedCornerShape(posterCardStyle.cornerRadius) }
    val baseHeight = when (item.posterShape) {
        PosterShape.POSTER -> posterCardStyle.height
        PosterShape.LANDSCAPE -> posterCardStyle.width / PosterShape.LANDSCAPE.aspectRatio()
        PosterShape.SQUARE -> posterCardStyle.width
    }
    val isFocused = remember { mutableStateOf(false) }
    val interactionNonce = remember { mutableIntStateOf(0) }
    val longPressTriggered = remember { mutableStateOf(false) }
    val longPressTracker = rememberLongPressKeyTracker()
    val effectiveExpandEnabled = enableBackdropExpand && !isPlaceholder && !item.backdropUrl.isNullOrBlank()
    var expanded by remember(item.id) { mutableStateOf(false) }

    // Focus held without a key press for the delay expands the card; any focus change or key
    // press (the nonce) starts the wait again.
    LaunchedEffect(effectiveExpandEnabled, isFocused.value, interactionNonce.intValue, item.id) {
        expanded = false
        if (!effectiveExpandEnabled || !isFocused.value) return@LaunchedEffect
        delay(backdropExpandDelaySeconds.coerceAtLeast(0) * 1000L)
        expanded = true
        if (enableBackdropTrailer && trailerUrl == null) onRequestTrailerPreview?.invoke(item.id)
    }

    // The expanded card plays the item's trailer over its backdrop once the trailer's URL is known.
    val shouldPlayTrailerPreview = expanded && enableBackdropTrailer && !trailerUrl.isNullOrBlank()
    val trailerFirstFrameRendered = remember(item.id) { mutableStateOf(false) }
    LaunchedEffect(shouldPlayTrailerPreview) { contentCardTrailerFrameReset(shouldPlayTrailerPreview, trailerFirstFrameRendered) }

    val targetWidth = if (expanded) baseHeight * SysalinMedia.tokens.mediaAspectRatio else posterCardStyle.width
    val cardWidth by animateDpAsState(targetWidth, label = "content_card_width")
    val keyHandler = remember(effectiveExpandEnabled, onLongPress, longPressTracker) {
        ContentCardKeyHandler(effectiveExpandEnabled, onLongPress, longPressTracker, isFocused, interactionNonce, longPressTriggered)
    }

    Column(modifier = Modifier.width(cardWidth)) {
        Card(
            onClick = {
                if (longPressTriggered.value) longPressTriggered.value = false else onClick()
            },
            modifier = modifier
                .width(cardWidth)
                .height(baseHeight)
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .onFocusChanged {
                    isFocused.value = it.isFocused
                    if (it.isFocused) onFocus(item)
                }
                .onPreviewKeyEvent(keyHandler),
            shape = CardDefaults.shape(shape = shape),
            colors = CardDefaults.colors(
                containerColor = SysalinTheme.colors.backgroundCard,
                focusedContainerColor = SysalinTheme.colors.backgroundCard
            ),
            scale = CardDefaults.scale(focusedScale = posterCardStyle.focusedScale),
            border = CardDefaults.border(
                focusedBorder = Border(
                    border = SysalinTheme.focusRing.border(posterCardStyle.focusedBorderWidth),
                    shape = shape
                )
            )
        ) {
            Box(modifier = Modifier.fillMaxSize().clip(shape)) {
                val imageUrl = if (expanded) item.backdropUrl else item.poster
                when {
                    isPlaceholder -> {
                        val phase = shimmerOffsetState?.value ?: 0f
                        val base = SysalinTheme.colors.backgroundCard
                        Box(
                            modifier = Modifier.fillMaxSize().background(
                                Brush.linearGradient(
                                    colors = listOf(base, Color.White.copy(alpha = 0.12f), base),
                                    start = androidx.compose.ui.geometry.Offset(phase * 2000f - 1000f, 0f),
                                    end = androidx.compose.ui.geometry.Offset(phase * 2000f, 600f)
                                )
                            )
                        )
                    }
                    !imageUrl.isNullOrBlank() -> AsyncImage(
                        model = imageUrl,
                        contentDescription = item.name,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )
                    else -> MonochromePosterPlaceholder()
                }
                if (shouldPlayTrailerPreview) {
                    TrailerPlayer(
                        trailerUrl = trailerUrl,
                        trailerAudioUrl = trailerAudioUrl,
                        isPlaying = isFocused.value,
                        onReadyToShow = { trailerFirstFrameRendered.value = true },
                        muted = backdropTrailerMuted,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                if (expanded && !trailerFirstFrameRendered.value) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.75f))))
                    )
                    Text(
                        text = item.name,
                        style = MaterialTheme.typography.titleMedium,
                        color = Color.White,
                        maxLines = 1,
                        modifier = Modifier.align(Alignment.BottomStart).padding(SysalinTheme.spacing.md)
                    )
                }
                if (showImdbRating && !isPlaceholder && item.imdbRating != null) {
                    Text(
                        text = String.format(java.util.Locale.US, "%.1f", item.imdbRating),
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(SysalinTheme.spacing.sm)
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp)
                    )
                }
                if (isWatched) {
                    WatchedMarker(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = SysalinTheme.spacing.sm, end = SysalinTheme.spacing.sm)
                            .zIndex(2f),
                    )
                }
            }
        }
        if (showLabels && !isPlaceholder) {
            FocusMarqueeText(
                item.name,
                isFocused.value,
                MaterialTheme.typography.titleMedium,
                Modifier.width(cardWidth).padding(
                    start = SysalinTheme.spacing.xxs,
                    top = SysalinTheme.spacing.sm,
                    end = SysalinTheme.spacing.xxs
                ),
                SysalinTheme.colors.textPrimary
            )
        }
    }
}
