package com.sysalin.tv.ui.screens.home

import android.os.Bundle
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.staticCompositionLocalOf

// Retry and limit constants for the home screen, a composition local for football matches,
// and a saver for the Xtream focus state.
internal const val HOME_ATTEMPTS_BEFORE_ERROR = 4

internal val HOME_RETRY_DELAYS_MS = listOf(3_000L, 5_000L, 8_000L, 15_000L, 30_000L, 60_000L)
internal const val HOME_MAX_FAILURES_PER_ATTEMPT = 3

internal const val HOME_MIN_CATEGORY_ITEMS = 10

/**
 * Static local, so changing the provided map recomposes the whole subtree rather than only
 * readers; defaults to an empty map when no provider is present.
 */
val LocalHomeFootballMatches = staticCompositionLocalOf<Map<String, com.sysalin.tv.core.iptv.FootballMatch>> { emptyFootballMatches() }

/**
 * Lets the focus state survive configuration changes and process death by round-tripping through a
 * Bundle.
 */
internal val xtreamFocusSaver = Saver<HomeScreenFocusState, Bundle>(
    save = { saveXtreamFocusState(this, it) },
    restore = { restoreXtreamFocusState(it) }
)
