package com.sysalin.tv.ui.screens.iptv

import android.app.ActivityManager
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import kotlin.math.ceil

private const val DEFAULT_TMDB_API_KEY = "YOUR_TMDB_API_KEY"

private const val WALL_WIDTH_FACTOR = 1.28f

@Composable
fun LoginPosterWall(
    tmdbApiKey: String?,
    modifier: Modifier = Modifier,
    fallback: @Composable () -> Unit,
) {
    val context = LocalContext.current

    // Current poster set: starts from the cache and is loaded when empty.
    var posters by remember {
        mutableStateOf(LoginPosterCache.getInitialPosters(context))
    }

    // The effect restarts when the key changes but only fetches while the set is still empty, so a
    // loaded wall is never replaced.
    LaunchedEffect(tmdbApiKey) {
        if (posters.isEmpty()) {
            posters = LoginPosterCache.preload(context, tmdbApiKey)
        }
    }

    // Fades the wall in once posters are available; faster when the
    // images were already preloaded.
    val hasPosters = posters.isNotEmpty()
    // When posters are already cached, the alpha starts at 1 and the wall appears without a fade.
    val wallAlpha = remember { Animatable(if (hasPosters) 1f else 0f) }
    LaunchedEffect(hasPosters) {
        // This guard stops a repeated launch of the effect from replaying a finished fade.
        if (hasPosters && wallAlpha.value < 1f) {
            wallAlpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(if (LoginPosterCache.imagesPreloaded) 150 else 500),
            )
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        if (posters.isEmpty()) {
            // Shown while no posters are available.
            fallback()
        } else {
            PosterColumns(
                posters = posters,
                modifier = Modifier.graphicsLayer { alpha = wallAlpha.value },
            )
        }

        // Base dimming over the whole wall
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0xFF06070A).copy(alpha = 0.36f))
        )

        // Darker on the left, lighter toward the right
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        0f to Color(0xFF06070A).copy(alpha = 0.94f),
                        0.38f to Color(0xFF06070A).copy(alpha = 0.68f),
                        0.72f to Color(0xFF06070A).copy(alpha = 0.36f),
                        1f to Color(0xFF06070A).copy(alpha = 0.52f),
                    )
                )
        )

        // Vignette darkening the top and bottom of the wall
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to Color(0xFF06070A).copy(alpha = 0.85f),
                        0.2f to Color.Transparent,
                        0.76f to Color.Transparent,
                        1f to Color(0xFF06070A).copy(alpha = 0.96f),
                    )
                )
        )
    }
}

@Composable
private fun PosterColumns(
    posters: List<String>,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Low-RAM devices get a static wall instead of scrolling columns.
    val lowRam = remember { isLowRamDevice(context) }
    BoxWithConstraints(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The layout is recomputed only when the width changes, since lowRam is fixed for this
        // composition.
        val layout = remember(maxWidth) { wallLayout(maxWidth.value, lowRam) }
        val columns = layout.columns
        Row(
            modifier = Modifier
                .width(maxWidth * WALL_WIDTH_FACTOR)
                .height(maxHeight * 1.65f)
                .graphicsLayer { rotationZ = -9f },
            horizontalArrangement = Arrangement.spacedBy(PosterGap.dp),
            verticalAlignment = Alignment.Top,
        ) {
            repeat(columns) { index ->
                val columnPosters = remember(posters, index) {
                    // Each column takes a shifted sequence from the poster list.
                    List(POSTERS_PER_COLUMN) { copy ->
                        posters[(copy * 3 + index * 5) % posters.size]
                    }
                }
                val posterHeight = layout.posterHeightDp
                // Durations cycle every four columns through 82, 96, 110 and 124 seconds.
                val duration = 82_000 + (index % 4) * 14_000 // slow, varied scroll speeds
                PosterColumn(
                    posters = columnPosters,
                    posterHeight = posterHeight,
                    duration = duration,
                    phase = (index * 0.29f) % 1f,
                    animate = !lowRam,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                )
            }
        }
    }
}

@Composable
private fun PosterColumn(
    posters: List<String>,
    posterHeight: Float,
    duration: Int,
    phase: Float,
    animate: Boolean,
    modifier: Modifier,
) {
    val density = LocalDensity.current
    val gap = PosterGap
    // One strip is every poster plus the gap that follows it. Ten posters at 136 dp with a 10 dp
    // gap give 1460 dp. Because the second strip starts exactly this far down, shifting by this
    // amount lands on an identical frame and the loop restarts without a jump.
    val stripHeightPx = with(density) { (posters.size * (posterHeight + gap)).dp.toPx() }

    // Animated only when requested: an infinite transition translating the
    // repeated strip up by one strip height. Static columns don't animate
    // and compose a single strip.
    val progress = if (animate) {
        rememberInfiniteTransition(label = "posterColumn").animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(duration, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
            label = "posterColumnProgress",
        )
    } else {
        // A null progress leaves translationY at its default, so the single strip stays still.
        null
    }

    val context = LocalContext.current
    val shape = RoundedCornerShape(9.dp)
    Box(modifier = modifier.clipToBounds(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .wrapContentHeight(align = Alignment.Top, unbounded = true)
                .graphicsLayer {
                    // Reading progress inside the layer block keeps the per-frame change in the
                    // draw phase, so the column is not recomposed on every frame.
                    if (progress != null) {
                        // Phase offset keeps the columns out of step with each other.
                        val shiftedProgress = (progress.value + phase) % 1f
                        translationY = -(shiftedProgress * stripHeightPx)
                    }
                },
            verticalArrangement = Arrangement.spacedBy(gap.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Animated devices compose two strips so the scroll loop
            // never shows a gap; static devices compose one
            repeat(if (animate) 2 else 1) {
                posters.forEach { url ->
                    // Sized to the w185 poster (185 x 278) with explicit
                    // memory/disk/placeholder cache keys so repeated tiles
                    // share one cache entry. crossfade(0): the wall fades in
                    // as a whole via wallAlpha.
                    val request = remember(url) {
                        ImageRequest.Builder(context)
                            .data(url)
                            .memoryCacheKey(url)
                            .diskCacheKey(url)
                            .placeholderMemoryCacheKey(url)
                            .size(185, 278)
                            .crossfade(0)
                            .build()
                    }
                    AsyncImage(
                        model = request,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(posterHeight.dp)
                            .clip(shape)
                            .background(Color(0xFF14161D))
                            .border(0.75.dp, Color.White.copy(alpha = 0.10f), shape),
                    )
                }
            }
        }
    }
}

// Posters composed per column strip.
private const val POSTERS_PER_COLUMN = 10
private const val POSTER_BASE = "https://image.tmdb.org/t/p/w185"
private const val PREFS_NAME = "iptv_login_poster_cache"
private const val PREFS_KEY_URLS = "poster_urls_w185"

private val PosterGap = 10f

// Hardware test rather than an API-level check: the low-RAM flag or
// under 1600 MB of total memory selects the static wall.
internal fun isLowRamDevice(context: Context): Boolean {
    // If the service is unavailable, the device is treated as not low-RAM.
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        ?: return false
    if (manager.isLowRamDevice) return true
    val info = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(info)
    // The lower bound of 1 leaves a reported total of zero outside the range, so an unknown size
    // does not force the static wall.
    return info.totalMem in 1L until (1_600L * 1024L * 1024L)
}

internal data class WallLayout(
    val columns: Int,
    val posterHeightDp: Float,
)

// Column count and poster height for a screen width: enough 2:3 cards to
// span the widened wall, clamped to 4..14 columns.
internal fun wallLayout(screenWidthDp: Float, lowRam: Boolean): WallLayout {
    val posterHeightDp = when {
        // Narrow screens and low-RAM devices use taller cards.
        screenWidthDp < 600f -> 150f
        lowRam -> 168f
        else -> 136f
    }
    val cardWidthDp = posterHeightDp * 2f / 3f
    /**
     * With a 960 dp screen and normal RAM, the card is 136 * 2/3 ≈ 90.7 dp, or 100.7 dp with the
     * gap. The wall is 960 * 1.28 = 1228.8 dp wide, which needs ceil(12.2) = 13 columns.
     */
    val columns = ceil(screenWidthDp * WALL_WIDTH_FACTOR / (cardWidthDp + PosterGap))
        .toInt()
        .coerceIn(4, 14)
    return WallLayout(columns, posterHeightDp)
}

internal fun wallLayout(context: Context): WallLayout {
    val metrics = context.resources.displayMetrics
    // Dividing by density converts pixels to dp, the same unit wallLayout receives from
    // BoxWithConstraints.
    val widthDp = metrics.widthPixels / metrics.density
    return wallLayout(widthDp, isLowRamDevice(context))
}
