/*
 * Holds five read-only settings for backdrop expansion and trailer playback, compared and copied
 * together as one data-class value.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

internal data class FocusedBackdropPrefs(
    val expandEnabled: Boolean,
    val expandDelaySeconds: Int,
    val trailerEnabled: Boolean,
    val trailerMuted: Boolean,
    val trailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget
)
