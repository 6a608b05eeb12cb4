/*
 * Plays an endless full-screen slideshow: each slide's backdrop image fades in with a motion
 * effect, then its logo or title and its genres fade in, everything holds, fades out, and a short
 * black gap follows. A single LaunchedEffect coroutine loads each slide and drives every
 * Animatable in a fixed order, while the composable body only reads those values inside
 * graphicsLayer blocks. loadSlide fetches the screen-sized backdrop and the optional logo at the
 * same time through Coil's singleton loader, and loadBitmap turns each Coil result into an
 * ImageBitmap or null. While one slide is on screen the next one is already loading, and changes
 * to the slides list are picked up without restarting the loop.
 */
package com.sysalin.tv.ui.screens.ambient

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AmbientSlideshow(
    slides: List<AmbientSlide>,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // The backdrop is requested at the screen's pixel size. The effect captures these values on
    // first composition, so a later configuration change does not resize requests made by the
    // running loop.
    val widthPx = with(density) { configuration.screenWidthDp.dp.roundToPx() }
    val heightPx = with(density) { configuration.screenHeightDp.dp.roundToPx() }

    // Title / genre entrance offsets in pixels.
    val titleOffsetPx = with(density) { 18.dp.toPx() }
    val genresOffsetPx = with(density) { 12.dp.toPx() }

    // All four animatables start at 0, so nothing is visible until the first slide finishes
    // loading.
    val motionProgress = remember { Animatable(0f) }
    val backdropAlpha = remember { Animatable(0f) }
    val titleAlpha = remember { Animatable(0f) }
    val genresAlpha = remember { Animatable(0f) }
    val currentMotion = remember { mutableStateOf(nextAmbientMotion(null)) }
    val currentSlide = remember { mutableStateOf<LoadedSlide?>(null) }

    // Read the latest slides without restarting the playback loop.
    val latestSlides by rememberUpdatedState(slides)

    // Keyed on Unit, so the loop starts once and runs until the composable leaves composition. The
    // inner coroutineScope ties the preload and animation children to that cancellation.
    LaunchedEffect(Unit) {
        coroutineScope {
            var index = 0
            var consecutiveFailures = 0
            // Preload one slide ahead while the current one is on screen.
            var preload: Deferred<LoadedSlide?>? = null
            while (true) {
                val snapshot = latestSlides
                // With no slides, any pending preload is cancelled and the list is polled every
                // 500 ms. The last slide stays in state, but its alpha is already 0.
                if (snapshot.isEmpty()) {
                    preload?.cancel()
                    preload = null
                    delay(EMPTY_POLL_MS)
                    continue
                }

                // Uses the slide preloaded on the previous pass, even if the list has changed
                // since. Only the very first pass, or the first pass after an empty list, loads
                // directly.
                val loaded = preload ?: async {
                    loadSlide(context, snapshot[index % snapshot.size], widthPx, heightPx)
                }
                val result = loaded.await()
                // The index grows on every pass, including failures, and wraps by modulo. With 3
                // slides, index 3 shows slide 0 again.
                index++

                // Warm the next slide in the background.
                val upcoming = latestSlides
                // The next slide is chosen from the current list, not from the snapshot, so
                // additions or removals take effect one slide later.
                preload = if (upcoming.isNotEmpty()) {
                    val next = upcoming[index % upcoming.size]
                    async {
                        loadSlide(context, next, widthPx, heightPx)
                    }
                } else {
                    null
                }

                if (result == null) {
                    // Skip slides that fail to load, but back off once every slide in a row has failed.
                    consecutiveFailures += 1
                    // With 4 slides, the fourth failure in a row waits 15 s and resets the count.
                    // One success also resets it.
                    if (consecutiveFailures >= snapshot.size) {
                        delay(ALL_FAILED_RETRY_MS)
                        consecutiveFailures = 0
                    }
                    continue
                }
                consecutiveFailures = 0

                // The new slide is swapped in while every alpha is 0, and the motion restarts from
                // 0 so the new image begins its movement at the start.
                currentSlide.value = result
                // The previous motion is passed in, so the choice can depend on what just played.
                currentMotion.value = nextAmbientMotion(currentMotion.value)
                motionProgress.snapTo(0f)

                // Runs in parallel with the fades. Its 12 950 ms covers backdrop fade-in, title
                // delay, title fade-in, hold and all three fade-outs
                // (900+250+500+10000+250+350+700).
                val motionJob = launch {
                    motionProgress.animateTo(1f, tween(MOTION_DURATION_MS, easing = LinearEasing))
                }
                backdropAlpha.animateTo(1f, tween(BACKDROP_FADE_IN_MS, easing = FastOutSlowInEasing))
                delay(TITLE_DELAY_MS)

                // Genres start 350 ms after the title begins, so they finish about 800 ms after
                // launch, well within the hold.
                val genresJob = launch {
                    delay(GENRES_DELAY_MS)
                    genresAlpha.animateTo(1f, tween(GENRES_FADE_IN_MS, easing = LinearOutSlowInEasing))
                }
                titleAlpha.animateTo(1f, tween(TITLE_FADE_IN_MS, easing = LinearOutSlowInEasing))

                delay(SLIDE_HOLD_MS)

                // Stops the genres fade-in if it is still running, so the fade-out below does not
                // compete with it.
                genresJob.cancel()
                genresAlpha.animateTo(0f, tween(GENRES_FADE_OUT_MS, easing = FastOutSlowInEasing))
                titleAlpha.animateTo(0f, tween(TITLE_FADE_OUT_MS, easing = FastOutSlowInEasing))
                backdropAlpha.animateTo(0f, tween(BACKDROP_FADE_OUT_MS, easing = FastOutSlowInEasing))

                // Motion normally ends as the backdrop reaches 0. The cancel keeps it from leaking
                // into the next slide.
                motionJob.cancel()
                delay(BLACK_HOLD_MS)
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .clipToBounds()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        currentSlide.value?.let { slide ->
            Image(
                bitmap = slide.backdrop,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Opacity and motion are read in the draw layer, so animating them does
                        // not recompose the image.
                        alpha = backdropAlpha.value
                        applyAmbientMotion(currentMotion.value, motionProgress.value)
                    },
                contentScale = ContentScale.Crop
            )

            // Darkens the bottom of the screen, from transparent at 45% height to 70% black,
            // behind the text. It fades with the backdrop.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = backdropAlpha.value }
                    .background(
                        Brush.verticalGradient(
                            colorStops = *arrayOf(
                                0.45f to Color.Transparent,
                                1.0f to Color.Black.copy(alpha = 0.7f)
                            )
                        )
                    )
            )

            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 72.dp, end = 72.dp, bottom = 64.dp)
                    .widthIn(max = 560.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val titleModifier = Modifier
                    .graphicsLayer {
                        alpha = titleAlpha.value
                        // At alpha 0 the title sits 18 dp lower and rises as it fades in; at alpha
                        // 0.5 it is 9 dp lower.
                        translationY = (1f - titleAlpha.value) * titleOffsetPx
                    }

                // A logo replaces the text title when it loaded, and the title then serves as the
                // logo's content description.
                if (slide.logo != null) {
                    Image(
                        bitmap = slide.logo,
                        contentDescription = slide.slide.title,
                        modifier = titleModifier
                            .heightIn(max = 150.dp)
                            .widthIn(max = 460.dp),
                        contentScale = ContentScale.Fit
                    )
                } else {
                    Text(
                        text = slide.slide.title,
                        style = MaterialTheme.typography.displaySmall,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = titleModifier
                    )
                }

                if (slide.slide.genres.isNotEmpty()) {
                    Spacer(Modifier.height(14.dp))
                    // Genres are joined with a spaced bullet, so ["Drama", "Crime"] shows as
                    // "Drama  •  Crime" on one line.
                    Text(
                        text = slide.slide.genres.joinToString("  •  "),
                        style = MaterialTheme.typography.titleSmall,
                        color = Color.White.copy(alpha = 0.85f),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .graphicsLayer {
                                alpha = genresAlpha.value
                                translationY = (1f - genresAlpha.value) * genresOffsetPx
                            }
                    )
                }
            }
        }
    }
}

/**
 * Returns null only when the backdrop fails. A failed logo still yields a slide, which then shows
 * the text title.
 */
private suspend fun loadSlide(
    context: Context,
    slide: AmbientSlide,
    widthPx: Int,
    heightPx: Int
): LoadedSlide? = coroutineScope {
    // Fetch the logo in parallel with the backdrop; a missing backdrop drops the slide.
    val logoDeferred = slide.logoUrl?.let { url -> async { loadBitmap(context, url, null) } }
    val backdrop = loadBitmap(context, slide.backdropUrl, widthPx to heightPx)
    if (backdrop == null) {
        // The logo load is cancelled so a dropped slide does no further work.
        logoDeferred?.cancel()
        return@coroutineScope null
    }
    LoadedSlide(slide, backdrop, logoDeferred?.await())
}

/**
 * Any non-success Coil result, or an exception while converting the image to a bitmap, yields
 * null, which the callers treat as a failed load.
 */
private suspend fun loadBitmap(context: Context, url: String, targetSize: Pair<Int, Int>?): ImageBitmap? {
    val request = ImageRequest.Builder(context).apply {
        data(url)
        // Size is applied only when a target is given.
        targetSize?.let { (w, h) -> size(w, h) }
    }.build()
    val result = SingletonImageLoader.get(context).execute(request)
    if (result !is SuccessResult) return null
    return runCatching { result.image.toBitmap().asImageBitmap() }.getOrNull()
}

/**
 * Equal to the sum of every fade, delay and hold from backdrop fade-in to the end of the backdrop
 * fade-out.
 */
private const val MOTION_DURATION_MS = 12_950
private const val SLIDE_HOLD_MS = 10_000L
private const val BLACK_HOLD_MS = 300L
private const val BACKDROP_FADE_IN_MS = 900
private const val TITLE_FADE_IN_MS = 500
private const val GENRES_FADE_IN_MS = 450
private const val TITLE_DELAY_MS = 250L
private const val GENRES_DELAY_MS = 350L
private const val BACKDROP_FADE_OUT_MS = 700
private const val TITLE_FADE_OUT_MS = 350
private const val GENRES_FADE_OUT_MS = 250
/**
 * Applies only while the slides list is empty.
 */
private const val EMPTY_POLL_MS = 500L
/**
 * Applies once as many loads in a row have failed as there are slides.
 */
private const val ALL_FAILED_RETRY_MS = 15_000L
