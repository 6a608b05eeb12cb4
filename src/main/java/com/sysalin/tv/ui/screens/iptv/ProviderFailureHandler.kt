package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind

/**
 * Poster load error handler for non-live items. If the failed image was the
 * provider's own image, it is marked as failed; otherwise the TMDB poster is
 * cleared.
 */
internal class ProviderFailureHandler(
    private val posterRequest: ImageRequest?,
    private val kind: IptvKind,
    private val imageUrl: String?,
    private val item: IptvItem,
    private val providerFailedDelegate: MutableState<Boolean>,
    private val tmdbPosterDelegate: MutableState<String?>,
) : (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(error: AsyncImagePainter.State.Error) {
        // Live items and missing requests are ignored, so no failure state changes for them.
        if (posterRequest == null || kind == IptvKind.LIVE) return
        when (imageUrl) {
            // Matching the provider image marks that source as failed; any other URL is taken as
            // the TMDB poster, which is cleared to an empty string so it stays non-null.
            item.image -> setProviderFailed(providerFailedDelegate, true)
            else -> setTmdbPoster(tmdbPosterDelegate, "")
        }
    }
}
