package com.sysalin.tv.domain.model

/**
 * Artwork shape of a catalog item, as the addon's posterShape names it.
 */
enum class PosterShape {
    POSTER,
    LANDSCAPE,
    SQUARE;

    /** Width divided by height: 2:3 for posters, 16:9 for landscape, 1 for square. */
    fun aspectRatio(): Float = when (this) {
        POSTER -> 2f / 3f
        LANDSCAPE -> 16f / 9f
        SQUARE -> 1f
    }
}
