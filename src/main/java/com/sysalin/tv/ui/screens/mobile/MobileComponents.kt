/*
 * Builds the mobile home screen's pieces in Compose. The hero carousel shows a backdrop, a delayed
 * trailer, a title, metadata and Assistir/Detalhes buttons, and moves to the next item on a timer
 * or when a trailer ends. The poster and placeholder cards size themselves by poster shape. The
 * row section shows fixed placeholders while loading and keyed cards otherwise. The top bar draws
 * a scroll-dependent scrim behind a logo, an optional title and an action slot. The hero keeps its
 * position in saved state, reports each shown item and its successor through onItemShown, and
 * reads the scroll offset only at draw time.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.ui.components.TrailerPlayer
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.delay

/**
 * Grey used for the hero's metadata line.
 */
private val MobileTextSecondary = Color(0xFFB4B8C2)

/**
 * Draws nothing for an empty list. The mute choice is shared by all items. The trailer flags are
 * keyed on item.id, so each newly shown item starts with no trailer, not ready, and its delay
 * still pending.
 */
@Composable
fun MobileHero(
    items: List<com.sysalin.tv.domain.model.MetaPreview>,
    trailerUrls: Map<String, String>,
    trailerAudioUrls: Map<String, String>,
    trailersEnabled: Boolean,
    onItemShown: (com.sysalin.tv.domain.model.MetaPreview) -> Unit,
    onPlay: (com.sysalin.tv.domain.model.MetaPreview) -> Unit,
    onInfo: (com.sysalin.tv.domain.model.MetaPreview) -> Unit,
    modifier: Modifier = Modifier,
    scrollOffset: () -> Int = { 0 }
) {
    if (items.isEmpty()) return
    // The index resets to 0 only when the item count changes; a new list of the same size keeps
    // the current position. It is saved: back from a title's page the hero shows the title it showed.
    var index by rememberSaveable(items.size) { mutableStateOf(0) }
    // The saved index is clamped into 0..lastIndex before it is read, so the read stays inside the
    // list.
    val item = items[index.coerceIn(0, items.lastIndex)]
    // Plain remember, not keyed on the item, so muting or unmuting carries from one trailer to the
    // next; it is not saved like the index.
    var isMuted by remember { mutableStateOf(true) }
    var trailerEnded by remember(item.id) { mutableStateOf(false) }
    var trailerReady by remember(item.id) { mutableStateOf(false) }
    var trailerDelayDone by remember(item.id) { mutableStateOf(false) }
    val trailerUrl = trailerUrls[item.id]
    // All four conditions must hold, so a trailer never starts before the 2.5 s delay of the
    // current item, and never restarts for an item whose trailer already ended.
    val trailerActive = trailersEnabled && trailerDelayDone && !trailerEnded && !trailerUrl.isNullOrBlank()
    // Report the current and the next item, then allow the trailer after a short delay
    LaunchedEffect(item.id) {
        // Runs once per item id. A change of id cancels the pending delay below before
        // trailerDelayDone is set.
        onItemShown(item)
        // getOrNull stops at the end, so the last item reports only itself; there is no wrap back
        // to item 0 here.
        items.getOrNull(index + 1)?.let(onItemShown)
        // After 2500 ms the trailer may start. Setting the flag can flip trailerActive, which
        // restarts the auto-advance effect below.
        delay(2500)
        trailerDelayDone = true
    }
    // Auto-advance to the next item while no trailer is playing
    LaunchedEffect(item.id, trailerActive) {
        // Restarts whenever the item or trailerActive changes. When a trailer starts, the new run
        // returns here and the old run's timer is cancelled. With one item the hero never
        // advances.
        if (trailerActive || items.size < 2) return@LaunchedEffect
        // The wait is 12 s when the item has a trailer URL and 9 s otherwise. Example: a URL
        // exists but trailersEnabled is false, so trailerActive stays false and the hero moves on
        // after 12000 ms.
        delay(if (!trailerUrl.isNullOrBlank()) 12000L else 9000L)
        if (!trailerActive) {
            // Wraps around: with 4 items, index 3 becomes 0. The new item.id resets the per-item
            // flags.
            index = (index + 1) % items.size
        }
    }
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // Height is 1.32 × width, clamped. Example: 360 dp wide gives 475.2 dp, 280 dp gives 369.6
        // and then 380, and 500 dp gives 660 and then 620.
        val heroHeight = (maxWidth * 1.32f).coerceIn(380.dp, 620.dp)
        // Converted to pixels because the scroll offset in the graphics layer is in pixels.
        val heroHeightPx = with(LocalDensity.current) { heroHeight.toPx() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(heroHeight)
        ) {
            // The backdrop follows the scroll offset and fades out as it moves
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer {
                        // scrollOffset is read inside graphicsLayer, so offset changes redraw the
                        // layer without recomposing the hero.
                        val offset = scrollOffset().toFloat()
                        translationY = offset
                        // Example: offset 0 gives alpha 1. Half the hero height gives 1 − 0.425 =
                        // 0.575. A full hero height reaches the 0.15 floor.
                        alpha = (1f - offset / heroHeightPx * 0.85f).coerceIn(0.15f, 1f)
                    }
            ) {
                // Falls back to the poster when there is no background. A 600 ms fade runs only
                // when the image value changes.
                Crossfade(targetState = item.background ?: item.poster, animationSpec = tween(600), label = "heroBackdrop") { backdrop ->
                    AsyncImage(
                        model = backdrop,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                if (trailerActive) {
                    // Keyed on item.id so each item gets a fresh player instead of reusing the
                    // previous item's one.
                    key(item.id) {
                        // onEnded sets trailerEnded, which turns trailerActive false and removes
                        // the player. With more than one item it also steps to the next item; with
                        // a single item the backdrop stays. onReadyToShow sets trailerReady, which
                        // the mute button waits for.
                        TrailerPlayer(
                            trailerUrl = trailerUrl,
                            trailerAudioUrl = trailerAudioUrls[item.id],
                            isPlaying = true,
                            onEnded = {
                                trailerEnded = true
                                if (items.size > 1) {
                                    // Same wrap as the timer: the last index returns to 0.
                                    index = (index + 1) % items.size
                                }
                            },
                            onReadyToShow = {
                                trailerReady = true
                            },
                            muted = isMuted,
                            playWithSystemVolume = true,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
                // Darkens the top 140 dp so content drawn over it stays readable.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                        .align(Alignment.TopCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Black.copy(alpha = 0.7f), Color.Transparent)
                            )
                        )
                )
                // Covers the lower 62 % and ends in MobileBackground, so the hero's bottom edge
                // blends into the page colour below it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.62f)
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                0f to Color.Transparent,
                                0.45f to Color.Black.copy(alpha = 0.65f),
                                0.82f to Color.Black.copy(alpha = 0.97f),
                                1f to MobileBackground
                            )
                        )
                )
            }
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The crossfade targets the item and the content reads the item it is given, so the
                // outgoing frame keeps drawing the previous item during the fade.
                Crossfade(targetState = item, animationSpec = tween(400), label = "heroTitle") { item ->
                    if (!item.logo.isNullOrBlank()) {
                        // A non-blank logo replaces the text title. It is limited to 72 % of the
                        // width and 96 dp of height.
                        AsyncImage(
                            model = item.logo,
                            contentDescription = item.name,
                            modifier = Modifier
                                .fillMaxWidth(0.72f)
                                .heightIn(max = 96.dp),
                            contentScale = ContentScale.Fit
                        )
                    } else {
                        Text(
                            text = item.name,
                            color = Color.White,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Black,
                            textAlign = TextAlign.Center,
                            lineHeight = 32.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }
                // Builds from the outer item, not the crossfaded one, so it switches at once. It
                // joins year (first 4 chars), up to two genres, and a rating above zero, dropping
                // null or blank parts. Example: "2019–2021", [Drama, Crime, Thriller], 8.46 gives
                // "2019  •  Drama • Crime  •  ★ 8.5". format uses the default locale, so the
                // decimal mark may be a comma.
                val meta = listOfNotNull(
                    item.releaseInfo?.take(4)?.takeIf { it.isNotBlank() },
                    item.genres.take(2).joinToString(" • ").takeIf { it.isNotBlank() },
                    item.imdbRating?.toFloat()?.takeIf { it > 0f }?.let { "★ %.1f".format(it) }
                ).joinToString("  •  ")
                // When every part is missing, the line and its spacer are both left out.
                if (meta.isNotBlank()) {
                    Spacer(Modifier.height(10.dp))
                    Text(
                        meta,
                        color = MobileTextSecondary,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(Modifier.height(14.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Passes the current item; during a crossfade that is already the incoming
                    // one.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White)
                            .clickable { onPlay(item) }
                            .padding(horizontal = 26.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Filled.PlayArrow, null, Modifier.size(24.dp), tint = Color.Black)
                        Spacer(Modifier.width(6.dp))
                        Text("Assistir", color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    }
                    // Opens the details of the current item through onInfo.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White.copy(alpha = 0.18f))
                            .clickable { onInfo(item) }
                            .padding(horizontal = 20.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Outlined.Info, null, Modifier.size(22.dp), tint = Color.White)
                        Spacer(Modifier.width(6.dp))
                        Text("Detalhes", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
                // Dots appear only with two or more items. The current dot is 18 dp and opaque.
                // Tapping a dot jumps there, which changes item.id and so resets the trailer flags
                // and restarts both timers.
                if (items.size > 1) {
                    Spacer(Modifier.height(14.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        items.indices.forEach { itemIndex ->
                            Box(
                                modifier = Modifier
                                    .height(4.dp)
                                    .width(if (itemIndex == index) 18.dp else 6.dp)
                                    .clip(CircleShape)
                                    .background(if (itemIndex == index) Color.White else Color.White.copy(alpha = 0.35f))
                                    .clickable { index = itemIndex }
                            )
                        }
                    }
                }
            }
            // Shown only while the player is active and has reported it is ready. It is placed
            // below the status bar inset plus 64 dp.
            AnimatedVisibility(
                visible = trailerActive && trailerReady,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(top = 64.dp, end = 12.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.45f))
                        .clickable { isMuted = !isMuted },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = if (isMuted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp,
                        contentDescription = if (isMuted) "Ativar som" else "Silenciar",
                        modifier = Modifier.size(20.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}

/**
 * Uses the same width, aspect ratio, corner and fill as MobilePosterCard, so swapping placeholders
 * for cards keeps the row layout.
 */
@Composable
fun MobilePlaceholderCard(
    landscape: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .width(if (landscape) 150.dp else 112.dp)
            .aspectRatio(if (landscape) 16f / 10f else 2f / 3f)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF16181D))
    )
}

/**
 * fillWidth overrides the fixed widths of 150 dp for landscape and 112 dp for portrait. Landscape
 * art is fitted inside 12 dp padding with the name below it. Portrait art is cropped to fill the
 * card.
 */
@Composable
fun MobilePosterCard(
    item: com.sysalin.tv.domain.model.MetaPreview,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    onClick: () -> Unit
) {
    val isLandscape = item.posterShape == com.sysalin.tv.domain.model.PosterShape.LANDSCAPE
    Column(
        modifier = modifier
            .then(if (fillWidth) Modifier.fillMaxWidth() else if (isLandscape) Modifier.width(150.dp) else Modifier.width(112.dp))
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(if (isLandscape) 16f / 10f else 2f / 3f)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF16181D)),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                model = item.poster,
                contentDescription = item.name,
                modifier = Modifier.fillMaxSize().then(if (isLandscape) Modifier.padding(12.dp) else Modifier),
                contentScale = if (isLandscape) ContentScale.Fit else ContentScale.Crop
            )
            // A portrait card with a null or blank poster shows the name centred in the box
            // instead of an empty tile.
            if (!isLandscape && item.poster.isNullOrBlank()) {
                Text(
                    text = item.name,
                    modifier = Modifier.align(Alignment.Center).padding(8.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 4
                )
            }
        }
        // Landscape cards always show a one-line name under the image.
        if (isLandscape) {
            Text(
                text = item.name,
                modifier = Modifier.padding(start = 2.dp, top = 6.dp, end = 2.dp),
                color = Color.White,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Header first, then either placeholders or cards. The background sits before the top padding, so
 * the gap above the title is filled with MobileBackground too.
 */
@Composable
fun MobileRowSection(
    title: String,
    items: List<com.sysalin.tv.domain.model.MetaPreview>,
    onClick: (com.sysalin.tv.domain.model.MetaPreview) -> Unit,
    onSeeAll: (() -> Unit)? = null,
    loading: Boolean = false
) {
    Column(modifier = Modifier.fillMaxWidth().background(MobileBackground).padding(top = 18.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The "Ver tudo" link appears only when a callback is given.
            if (onSeeAll != null) {
                Text(
                    text = "Ver tudo",
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onSeeAll)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = SysalinTheme.colors.primary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // The shape comes from the first item only. With an empty list it is null, so placeholders
        // are drawn in portrait.
        val isLandscape = items.firstOrNull()?.posterShape == com.sysalin.tv.domain.model.PosterShape.LANDSCAPE
        // Placeholders appear only when loading with nothing to show. Loading with items already
        // present shows the items.
        if (loading && items.isEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                userScrollEnabled = false
            ) {
                // A fixed six placeholders, with scrolling disabled.
                items(6) {
                    com.sysalin.tv.ui.screens.mobile.MobilePlaceholderCard(landscape = isLandscape)
                }
            }
        } else {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Keys come from item ids. The key lookup may return null, and the !! below throws
                // in that case. LazyRow also requires the keys to be unique, so duplicate ids
                // among items are not allowed.
                val itemKey = MobileRowSectionItemKey({ it.id }, items)
                items(items.size, key = { itemKey(it)!! }, contentType = MobileRowSectionContentType(MobileRowSectionDefaultKey, items)) { index ->
                    val item = items[index]
                    com.sysalin.tv.ui.screens.mobile.MobilePosterCard(
                        item = item,
                        onClick = remember(onClick, item) { MobileRowSectionItemClick(onClick, item) }
                    )
                }
            }
        }
    }
}

/**
 * scrimAlpha drives how dark the bar's background gradient is.
 */
@Composable
fun MobileTopBar(
    logo: String?,
    scrimAlpha: Float,
    modifier: Modifier = Modifier,
    title: String? = null,
    actions: @Composable RowScope.() -> Unit = MobileComponentsSingletons.getLambda2040155025()
) {
    // Top alpha is 0.55 + 0.45·s and bottom alpha is 0.95·s. Example: s = 0 gives 0.55 fading to
    // fully transparent; s = 1 gives 1.0 to 0.95.
    val scrim = Brush.verticalGradient(
        listOf(Color.Black.copy(alpha = 0.45f * scrimAlpha + 0.55f), Color.Black.copy(alpha = 0.95f * scrimAlpha))
    )
    // Order matters. The background comes before the status-bar padding, so the scrim extends
    // under the status bar. The 56 dp height comes after the padding, so the content row is 56 dp
    // tall below the inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(scrim)
            // The bar takes the taps on it (its logo, its title, between its icons): they opened a title scrolled under it.
            .pointerInput(Unit) { awaitEachGesture { awaitFirstDown(); waitForUpOrCancellation()?.consume() } }
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(56.dp)
            .padding(start = 16.dp, end = 8.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null logo loads the bundled wordmark. error and fallback show the same wordmark on
            // a failed load. The logo is narrower (96 dp) when a title sits beside it.
            AsyncImage(
                model = logo ?: R.drawable.app_logo_wordmark,
                contentDescription = "Logo",
                modifier = Modifier.height(32.dp).width(if (title == null) 130.dp else 96.dp),
                error = painterResource(R.drawable.app_logo_wordmark),
                fallback = painterResource(R.drawable.app_logo_wordmark),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Fit
            )
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 4.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // The actions slot is aligned to the end of the bar.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            content = actions
        )
    }
}

/**
 * A 42 dp circular tap target around a 24 dp white icon. The label is the icon's content
 * description.
 */
@Composable
fun MobileTopIcon(icon: ImageVector, label: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(42.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(icon, contentDescription = label, modifier = Modifier.size(24.dp), tint = Color.White)
    }
}
