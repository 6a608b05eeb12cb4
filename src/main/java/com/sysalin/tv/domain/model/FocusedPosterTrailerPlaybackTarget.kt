/*
 * Enumerates two playback targets, EXPANDED_CARD and HERO_MEDIA, without further behavior.
 */
package com.sysalin.tv.domain.model

enum class FocusedPosterTrailerPlaybackTarget {
    EXPANDED_CARD,
    HERO_MEDIA
}
