/*
 * Shows the brand wordmark, preferring a remote logo loaded with Coil over a bundled drawable. The
 * URL comes from imageUrl or else LocalPanelLogoUrl, and the drawable comes from logoResId or else
 * the current theme. That drawable is shown while the remote logo loads, when it fails, or when
 * there is no URL at all.
 */
package com.sysalin.tv.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import coil.compose.AsyncImage

import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.theme.getBrandWordmarkResource

/**
 * Null by default, so BrandWordmark shows the drawable unless an ancestor provides a URL.
 */
val LocalPanelLogoUrl = compositionLocalOf<String?> { null }

@Composable
fun BrandWordmark(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    @DrawableRes logoResId: Int? = null,
    imageUrl: String? = null,
) {
    @DrawableRes
    val resolvedLogoResId = logoResId ?: getBrandWordmarkResource(SysalinTheme.currentTheme)
    val panelLogoUrl = imageUrl ?: LocalPanelLogoUrl.current

    // A blank URL counts as null, so "" or "  " skips the network load and shows the drawable.
    if (!panelLogoUrl.isNullOrBlank()) {
        // The same painter fills the placeholder, error and fallback slots, so the logo never
        // shows empty.
        val logoPainter = painterResource(resolvedLogoResId)
        AsyncImage(
            model = panelLogoUrl,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale,
            alpha = alpha,
            placeholder = logoPainter,
            error = logoPainter,
            fallback = logoPainter,
        )
    } else {
        Image(
            painter = painterResource(resolvedLogoResId),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale,
            alpha = alpha,
        )
    }
}
