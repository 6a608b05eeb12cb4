/*
 * Draws one focusable grid card for a MetaPreview: an image frame, optional logo, title and
 * watched overlays, and optional title and release-info labels underneath. Sizing comes first,
 * because LocalLandscapePosterMode forces every card into a landscape frame whose width is the
 * style height. The frame's pixel size is then fed into the Coil request, so images are decoded at
 * that size and cached under a size-specific key. Keys pass through onPreviewKeyEvent before the
 * Card sees them: a long press sets longPressTriggered, and the matching key-up or the Card's
 * onClick clears the flag instead of firing onClick.
 */
package com.sysalin.tv.ui.components

import android.view.KeyEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.core.image.rememberImageRevalidationKey
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.recompositionHighlighter
import com.sysalin.tv.ui.util.rememberLongPressKeyTracker

/**
 * requesterUp and requesterDown only override the named focus directions; the rest keep the
 * default traversal. surface and the ambient depth style are passed together to the depth modifier
 * on the image box.
 */
@Composable
fun GridContentCard(
    item: MetaPreview,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: PosterCardStyle = PosterCardDefaults.Style,
    showLabel: Boolean = true,
    showLogo: Boolean = false,
    imageCrossfade: Boolean = true,
    isWatched: Boolean = false,
    requester: FocusRequester? = null,
    requesterUp: FocusRequester? = null,
    requesterDown: FocusRequester? = null,
    surface: CardDepthSurface = CardDepthSurface.POSTERS,
    showReleaseInfo: Boolean = false,
    onLongPress: (() -> Unit)? = null,
    onFocus: () -> Unit = {}
) {
    val itemShape = remember(style.cornerRadius) { RoundedCornerShape(style.cornerRadius) }
    val cardDepthStyle = LocalCardDepthStyle.current
    val density = LocalDensity.current
    val useLandscapePosters = LocalLandscapePosterMode.current
    // Landscape mode ignores the item's own shape, so mixed-shape rows render uniformly.
    val effectivePosterShape = if (useLandscapePosters) PosterShape.LANDSCAPE else item.posterShape
    // POSTER uses the style height, and SQUARE reuses the width as the height. LANDSCAPE divides
    // the frame width by the landscape ratio, and that width is the style height in landscape
    // mode. For example, with a ratio of 2 and a 200.dp base width, the height is 100.dp.
    val cardHeight = when (effectivePosterShape) {
        PosterShape.POSTER -> style.height
        PosterShape.LANDSCAPE -> (if (useLandscapePosters) style.height else style.width) / PosterShape.LANDSCAPE.aspectRatio()
        PosterShape.SQUARE -> style.width
    }
    // Every item in a landscape grid takes the poster height as its frame width.
    val frameWidth = if (useLandscapePosters) {
        style.height
    } else {
        style.width
    }
    // Both pixel sizes are clamped to at least 1 so the image request never gets a zero dimension.
    // They are recomputed only when the density or the dp value changes.
    val frameWidthPx = remember(density, frameWidth) {
        with(density) { frameWidth.roundToPx().coerceAtLeast(1) }
    }
    val frameHeightPx = remember(density, cardHeight) {
        with(density) { cardHeight.roundToPx().coerceAtLeast(1) }
    }
    // Written by onFocusChanged and read by both marquee labels, so the labels react to the card's
    // focus rather than their own.
    var isFocused by remember { mutableStateOf(false) }
    // Set once a long press fired, so the following key-up or click is swallowed.
    var longPressTriggered by remember { mutableStateOf(false) }
    // Remembered so the tracker keeps its per-key state across recompositions between the key-down
    // and the key-up.
    val longPressTracker = rememberLongPressKeyTracker()

    // The column is fixed to the frame width, so the card and the labels below share the same
    // width.
    Column(
        modifier = modifier.width(frameWidth).recompositionHighlighter()
    ) {
        // In landscape mode the card takes the column width and derives its height from the aspect
        // ratio, so cardHeight is not used for sizing here. Other shapes get an explicit width and
        // height.
        val cardSizeModifier = if (useLandscapePosters) {
            Modifier.fillMaxWidth().aspectRatio(PosterShape.LANDSCAPE.aspectRatio())
        } else {
            Modifier.width(style.width).height(cardHeight)
        }
        // Each optional modifier falls back to an empty Modifier, so the chain keeps the same
        // order whether or not requesters are supplied.
        val cardModifier = cardSizeModifier
            .then(
                if (requester != null) {
                    Modifier.focusRequester(requester)
                } else {
                    Modifier
                }
            )
            .then(
                if (requesterUp == null && requesterDown == null) {
                    Modifier
                } else {
                    // Only the directions that were given are overridden, so a card with just
                    // requesterUp still moves down normally.
                    Modifier.focusProperties {
                        if (requesterUp != null) up = requesterUp
                        if (requesterDown != null) down = requesterDown
                    }
                }
            )
            .onFocusChanged {
                // onFocus fires on every focus gain and never on loss.
                isFocused = it.isFocused
                if (it.isFocused) onFocus()
            }
            .onPreviewKeyEvent { event ->
                val nativeEvent = event.nativeKeyEvent

                // The Menu key triggers onLongPress on key-down without any hold. The event is
                // consumed, and the flag is set so the later key-up is swallowed.
                if (nativeEvent.action == KeyEvent.ACTION_DOWN && onLongPress != null && nativeEvent.keyCode == KeyEvent.KEYCODE_MENU) {
                    longPressTriggered = true
                    onLongPress.invoke()
                    return@onPreviewKeyEvent true
                }

                // The tracker is only consulted when a long-press callback exists. Without one,
                // every key falls through to the Card. When the tracker consumes a key-up, the
                // flag is reset there, because that key-up never reaches the check below.
                if (onLongPress != null) {
                    val handled = longPressTracker.handle(nativeEvent, ::isSelectKey) {
                        longPressTriggered = true
                        onLongPress.invoke()
                    }
                    if (handled) {
                        if (nativeEvent.action == KeyEvent.ACTION_UP) {
                            longPressTriggered = false
                        }
                        return@onPreviewKeyEvent true
                    }
                }

                // This swallows the key-up of a select or Menu key after a long press that the
                // tracker did not consume. Otherwise the Card could treat the release as a click.
                if (nativeEvent.action == KeyEvent.ACTION_UP && longPressTriggered) {
                    if (isSelectKey(nativeEvent.keyCode) || nativeEvent.keyCode == KeyEvent.KEYCODE_MENU) {
                        longPressTriggered = false
                        return@onPreviewKeyEvent true
                    }
                }
                // Unhandled keys go on to the Card's click handling and to focus navigation.
                false
            }

        // If a click still arrives while the long-press flag is set, it only clears the flag. So
        // one press never produces both onLongPress and onClick.
        Card(
            onClick = {
                if (longPressTriggered) {
                    longPressTriggered = false
                } else {
                    onClick()
                }
            },
            modifier = cardModifier,
            shape = CardDefaults.shape(shape = itemShape),
            colors = CardDefaults.colors(
                containerColor = Color.Transparent,
                focusedContainerColor = Color.Transparent
            ),
            scale = CardDefaults.scale(focusedScale = style.focusedScale),
            border = CardDefaults.border(
                focusedBorder = Border(
                    border = SysalinTheme.focusRing.border(style.focusedBorderWidth),
                    shape = itemShape
                )
            )
        ) {
            // Clipping to the card shape keeps the image, gradients and marker inside the rounded
            // corners.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(itemShape)
                    .sysalinCardDepth(itemShape, surface, cardDepthStyle)
            ) {
                val context = LocalContext.current
                val tintColor = com.sysalin.tv.ui.theme.SysalinTheme.colors.backgroundCard
                val fallbackPainter = remember(tintColor) { ColorPainter(tintColor) }
                val alwaysBackdropWithLogo = LocalAlwaysBackdropWithLogo.current
                // Setting landscapePoster to null forces the background-or-poster fallback. It
                // also forces the logo or title overlay below, as if the item had no landscape
                // image.
                val landscapePoster = if (useLandscapePosters && alwaysBackdropWithLogo) null else item.landscapePoster
                // In landscape mode the URL falls back from landscape poster to background to
                // poster. For example, if an item has no landscape poster and no background, its
                // poster is shown cropped into the landscape frame. Outside landscape mode only
                // the poster is used.
                val backdropUrl = if (useLandscapePosters) {
                    landscapePoster
                        ?: item.background
                        ?: item.poster
                } else {
                    item.poster
                }
                val imageRevalidationKey = rememberImageRevalidationKey(backdropUrl)
                // The request is rebuilt when the URL, the frame size or the revalidation key
                // changes. The memory key joins all three, so a 200x300 frame and a 300x450 frame
                // of the same URL are cached separately.
                val backdropRequest = remember(backdropUrl, frameWidthPx, frameHeightPx, imageRevalidationKey) {
                    ImageRequest.Builder(context)
                        .data(backdropUrl)
                        .crossfade(imageCrossfade)
                        .size(frameWidthPx, frameHeightPx)
                        .memoryCacheKey("${backdropUrl}_${frameWidthPx}x${frameHeightPx}_v$imageRevalidationKey")
                        .apply {
                            // Show the previous revision from memory while the new one loads.
                            if (imageRevalidationKey > 0) {
                                // For revision 2 this points at the revision 1 entry of the same
                                // size, which can be shown while revision 2 loads.
                                placeholderMemoryCacheKey("${backdropUrl}_${frameWidthPx}x${frameHeightPx}_v${imageRevalidationKey - 1}")
                            }
                            // The raw poster URL is added to the cache key only when it differs
                            // from the backdrop. Items with the same backdrop but different raw
                            // posters then get separate memory entries.
                            val rawPosterUrl = item.rawPosterUrl
                            if (!rawPosterUrl.isNullOrBlank() && rawPosterUrl != backdropUrl) {
                                memoryCacheKeyExtras(mapOf("custom_poster_fallback_url" to rawPosterUrl))
                            }
                        }
                        .build()
                }
                val contentScale = ContentScale.Crop

                // A null or blank URL skips AsyncImage entirely. The color painter covers loading,
                // errors and a null model when a URL is present.
                if (!backdropUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = backdropRequest,
                        contentDescription = item.name,
                        modifier = Modifier.fillMaxSize(),
                        placeholder = fallbackPainter,
                        error = fallbackPainter,
                        fallback = fallbackPainter,
                        contentScale = contentScale
                    )
                } else {
                    MonochromePosterPlaceholder()
                }

                // Landscape mode without a landscape image: overlay the logo, or the title if there is no logo.
                val needsLandscapeOverlay = useLandscapePosters && landscapePoster.isNullOrBlank()
                // A logo overlay needs a non-blank logo URL; otherwise the title branch below may
                // apply.
                val showLandscapeLogoPlaceholder = needsLandscapeOverlay && !item.logo.isNullOrBlank()

                if (showLandscapeLogoPlaceholder) {
                    // logoFailed is reset whenever the logo URL changes. Once onError sets it,
                    // both the gradient and the logo are hidden for this URL.
                    var logoFailed by remember(item.logo) { mutableStateOf(false) }
                    if (!logoFailed) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .drawWithCache {
                                    // The gradient stays clear over the top 58% of the box, then
                                    // darkens to 75% black at the bottom edge so the logo stays
                                    // readable. drawWithCache rebuilds it only when the size
                                    // changes.
                                    val gradient = Brush.verticalGradient(
                                        0f to Color.Transparent,
                                        0.58f to Color.Transparent,
                                        1f to Color.Black.copy(alpha = 0.75f)
                                    )
                                    onDrawBehind { drawRect(gradient) }
                                }
                        )
                        val logoRequest = remember(item.logo) {
                            ImageRequest.Builder(context)
                                .data(item.logo)
                                .crossfade(true)
                                .build()
                        }
                        // The logo sits bottom-left in 62% of the width and about a third of the
                        // card height. ContentScale.Fit keeps its proportions inside that box.
                        AsyncImage(
                            model = logoRequest,
                            contentDescription = item.name,
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .fillMaxWidth(0.62f)
                                .then(
                                    if (useLandscapePosters) Modifier.fillMaxHeight(0.34f)
                                    else Modifier.height(cardHeight * 0.34f)
                                )
                                .padding(start = 10.dp, end = 10.dp, bottom = com.sysalin.tv.ui.theme.SysalinTheme.spacing.sm),
                            onError = { logoFailed = true },
                            alignment = Alignment.CenterStart,
                            contentScale = ContentScale.Fit
                        )
                    }
                } else if (needsLandscapeOverlay && !showLandscapeLogoPlaceholder && !showLabel) {
                    // The title is drawn on the image only when there is no logo and labels are
                    // hidden. Otherwise it appears in the label below, and it is not shown twice.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .drawWithCache {
                                val gradient = Brush.verticalGradient(
                                    0f to Color.Transparent,
                                    0.58f to Color.Transparent,
                                    1f to Color.Black.copy(alpha = 0.75f)
                                )
                                onDrawBehind { drawRect(gradient) }
                            }
                    )
                    Text(
                        text = item.name,
                        style = MaterialTheme.typography.titleMedium,
                        color = Color.White,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth(0.62f)
                            .padding(start = 10.dp, end = 10.dp, bottom = com.sysalin.tv.ui.theme.SysalinTheme.spacing.md)
                    )
                } else if (showLogo && !item.logo.isNullOrBlank()) {
                    // This path is reached outside the landscape-overlay cases. The gradient
                    // covers the bottom 45% of cardHeight. Offscreen compositing renders the box
                    // into its own layer before it is drawn over the image.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(cardHeight * 0.45f)
                            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                            .drawWithCache {
                                val gradient = Brush.verticalGradient(
                                    listOf(Color.Transparent, Color.Black.copy(alpha = 0.75f))
                                )
                                onDrawBehind { drawRect(gradient) }
                            }
                    )
                    val logoRequest = remember(item.logo) {
                        ImageRequest.Builder(context)
                            .data(item.logo)
                            .crossfade(true)
                            .build()
                    }
                    // The logo is capped at 35% of cardHeight and has no error state. A failed
                    // load just leaves the gradient.
                    AsyncImage(
                        model = logoRequest,
                        contentDescription = item.name,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .heightIn(max = cardHeight * 0.35f)
                            .padding(horizontal = com.sysalin.tv.ui.theme.SysalinTheme.spacing.lg, vertical = 14.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                // zIndex 2 draws the marker above whichever overlay branch ran.
                if (isWatched) {
                    WatchedMarker(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = com.sysalin.tv.ui.theme.SysalinTheme.spacing.sm, end = com.sysalin.tv.ui.theme.SysalinTheme.spacing.sm)
                            .zIndex(2f),
                    )
                }
            }
        }

        // The logo overlay replaces the title labels when a logo is available.
        if (showLabel && !(showLogo && !item.logo.isNullOrBlank())) {
            // This condition mirrors the showLogo branch, so the title label is dropped exactly
            // when that logo overlay is drawn. The label width follows the card width in both
            // modes.
            FocusMarqueeText(
                item.name,
                isFocused,
                MaterialTheme.typography.titleMedium,
                Modifier
                    .let { if (useLandscapePosters) it.fillMaxWidth() else it.width(style.width) }
                    .padding(
                        start = com.sysalin.tv.ui.theme.SysalinTheme.spacing.xxs,
                        top = com.sysalin.tv.ui.theme.SysalinTheme.spacing.sm,
                        end = com.sysalin.tv.ui.theme.SysalinTheme.spacing.xxs
                    ),
                com.sysalin.tv.ui.theme.SysalinTheme.colors.textPrimary
            )
            // Release info appears only when requested and present. It uses the smaller label
            // style, a 2.dp gap and the secondary text color.
            item.releaseInfo?.takeIf { showReleaseInfo }?.let { year ->
                FocusMarqueeText(
                    year,
                    isFocused,
                    MaterialTheme.typography.labelMedium,
                    Modifier
                        .let { if (useLandscapePosters) it.fillMaxWidth() else it.width(style.width) }
                        .padding(
                            start = com.sysalin.tv.ui.theme.SysalinTheme.spacing.xxs,
                            top = 2.dp,
                            end = com.sysalin.tv.ui.theme.SysalinTheme.spacing.xxs
                        ),
                    com.sysalin.tv.ui.theme.SysalinTheme.extendedColors.textSecondary
                )
            }
        }
    }
}
