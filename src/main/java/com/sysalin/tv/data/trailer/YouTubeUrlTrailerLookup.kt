/*
 * Returns the still-valid cached YouTube source for the cache key if there is one; otherwise it
 * resolves the URL again and passes the same key along.
 */
package com.sysalin.tv.data.trailer

internal suspend fun TrailerService.youTubeUrlTrailerLookup(
    sourceCacheKey: String,
    youtubeUrl: String,
    maxHeight: Int,
    title: String?,
    year: String?,
): TrailerPlaybackSource? {
    getValidCachedYoutubeSource(sourceCacheKey)?.let { return it }

    return resolveYouTubeSource(
        youtubeUrl = youtubeUrl,
        sourceCacheKey = sourceCacheKey,
        maxHeight = maxHeight,
        title = title,
        year = year,
    )
}
