/*
 * Draws a full-screen startup splash in three stacked layers inside one Box. The first layer is a
 * background: a remote or local image when a URL is given, otherwise a gradient tinted by the
 * configured colour, or a fixed dark gradient. The second is a centred column holding the logo and
 * a loading indicator. The third is an optional owner caption pinned to the bottom. The background
 * colour is parsed once and reused by the tinted gradient only.
 */
package com.sysalin.tv.ui.components

import android.graphics.Color as AndroidColor
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.R
import com.sysalin.tv.core.iptv.OwnerSeal
import com.sysalin.tv.ui.theme.SysalinPrimitives
import java.io.File
import java.net.URI

@Composable
fun StartupSplashScreen(
    backgroundColor: String?,
    backgroundImageUrl: String?,
    imageCacheKey: String? = null,
    useSoftGradient: Boolean = false,
    @DrawableRes logoResId: Int? = null,
    logoUrl: String? = null,
    modifier: Modifier = Modifier
) {
    // Keyed on backgroundColor, so it is re-parsed only when that string changes. Null gives
    // blue500, and so does any string parseColor rejects, because runCatching turns the exception
    // into null. For example, "#FF0000" gives red and "notacolor" gives blue500.
    val configuredBackground = remember(backgroundColor) {
        backgroundColor?.let { value ->
            runCatching { Color(AndroidColor.parseColor(value)) }.getOrNull()
        } ?: SysalinPrimitives.blue500
    }

    // This near-black base stays visible under the image while it loads or if it fails to load.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF07080C)),
        contentAlignment = Alignment.TopStart
    ) {
        if (!backgroundImageUrl.isNullOrBlank()) {
            // Strings starting with "file:" become a File so Coil reads the image from local
            // storage. Any other string is passed through as the request data.
            val imageData: Any = if (backgroundImageUrl.startsWith("file:")) {
                File(URI(backgroundImageUrl))
            } else {
                backgroundImageUrl
            }
            // A crossfade duration of 0 makes the image appear without a fade-in.
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(imageData)
                .crossfade(0)
                .apply {
                    // One key is used for the memory cache, the disk cache and the placeholder
                    // lookup. A later request with the same key can then show the cached bitmap at
                    // once. Without a key, Coil builds the cache keys from the data itself.
                    if (imageCacheKey != null) {
                        memoryCacheKey(imageCacheKey)
                        diskCacheKey(imageCacheKey)
                        placeholderMemoryCacheKey(imageCacheKey)
                    }
                }
                .build()
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            if (!useSoftGradient) {
                val bottomFade = Color(0xFF121212)
                // The top colour is 30% of the way from neutral875 to the configured colour. The
                // middle colour is 14% of the way from the bottom fade to it, so the tint weakens
                // toward the bottom.
                val topGlow = lerp(SysalinPrimitives.neutral875, configuredBackground, 0.30f)
                val midGlow = lerp(bottomFade, configuredBackground, 0.14f)

                // Offscreen compositing flattens both gradient layers into their own layer before
                // drawing. On top of the vertical gradient, the horizontal one adds a left-side
                // wash: 26% alpha at the left edge, 8% at 45% of the width, and transparent from
                // 72% onward.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                        .background(
                            Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0.0f to topGlow,
                                    0.42f to midGlow,
                                    1.0f to bottomFade
                                )
                            )
                        )
                        .background(
                            Brush.horizontalGradient(
                                colorStops = arrayOf(
                                    0.0f to configuredBackground.copy(alpha = 0.26f),
                                    0.45f to configuredBackground.copy(alpha = 0.08f),
                                    0.72f to Color.Transparent,
                                    1.0f to Color.Transparent
                                )
                            )
                        )
                )
            } else {
                // The soft variant ignores configuredBackground and always uses the same three
                // dark stops.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0.0f to Color(0xFF0B0E17),
                                    0.5f to Color(0xFF07080C),
                                    1.0f to Color(0xFF040508)
                                )
                            )
                        )
                )
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo sits in a fixed 240 by 92 dp slot, so the indicator stays in the same place
            // whichever logo source loads.
            Box(
                modifier = Modifier
                    .width(240.dp)
                    .height(92.dp),
                contentAlignment = Alignment.Center
            ) {
                // A non-blank logoUrl takes precedence. Otherwise the drawable is used, falling
                // back to the app wordmark when logoResId is null.
                if (!logoUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = logoUrl,
                        contentDescription = stringResource(R.string.cd_sysalin_logo),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.Center
                    )
                } else {
                    BrandWordmark(
                        logoResId = logoResId ?: R.drawable.app_logo_wordmark,
                        contentDescription = stringResource(R.string.cd_sysalin_logo),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            Spacer(modifier = Modifier.height(28.dp))
            LoadingIndicator(modifier = Modifier.size(44.dp))
        }

        // Keeps at most the first two " - " separated parts. For example, "A - B - C" becomes "A -
        // B", and text without a separator is kept whole. There is no remember key, so it is
        // computed once per composition.
        val owner = remember { OwnerSeal.owner.split(" - ").take(2).joinToString(" - ") }
        if (owner.isNotEmpty()) {
            // The caption is placed above the navigation bar insets, plus an extra 18 dp.
            Text(
                text = owner,
                color = Color.White.copy(alpha = 0.32f),
                fontSize = 11.sp,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(bottom = 18.dp)
            )
        }
    }
}
