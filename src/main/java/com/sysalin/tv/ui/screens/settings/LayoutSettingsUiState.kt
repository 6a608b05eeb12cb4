package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeLayout

/**
 * The layout settings as the layout pages show them: home layout and catalogs, Discover, poster
 * decorations, focused-poster preview, trailers, episode lists and the onboarding flags. Every
 * field holds its default until the store it comes from has emitted.
 */
data class LayoutSettingsUiState(
    val layout: HomeLayout = LayoutPreferenceDataStore.DEFAULT_LAYOUT,
    val availableCatalogs: List<CatalogInfo> = emptyList(),
    val discoverEnabled: Boolean = true,
    val discoverLocation: DiscoverLocation = DiscoverLocation.IN_SEARCH,
    val secondaryDiscoverLocation: DiscoverLocation = DiscoverLocation.OFF,
    val showPosterLabels: Boolean = LayoutPreferenceDataStore.DEFAULT_POSTER_LABELS,
    val showPosterRatings: Boolean = LayoutPreferenceDataStore.DEFAULT_POSTER_RATINGS,
    val showPosterBadges: Boolean = LayoutPreferenceDataStore.DEFAULT_POSTER_BADGES,
    val showPosterTitles: Boolean = LayoutPreferenceDataStore.DEFAULT_HOME_POSTER_TITLES,
    val unairedBadge: Boolean = true,
    val networkLogo: Boolean = true,
    val focusedPosterPreview: Boolean = false,
    val focusedPosterBackdropExpandEnabled: Boolean = false,
    val focusedPosterBackdropExpandDelaySeconds: Int = 3,
    val focusedPosterBackdropTrailerEnabled: Boolean = false,
    val focusedPosterBackdropTrailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget = FocusedPosterTrailerPlaybackTarget.entries.first(),
    val logoSizePercent: Int = 100,
    val logoPositionVertical: Int = 0,
    val trailerEnabled: Boolean = true,
    val trailerDelaySeconds: Int = 5,
    val trailerPlayInBackground: Boolean = true,
    val trailerPauseOnScroll: Boolean = true,
    val trailerAllow4k: Boolean = false,
    val skipIntroEnabled: Boolean = true,
    val hideEpisodeThumbnails: Boolean = false,
    val unairedEpisodesSortByReleaseDate: Boolean = false,
    val unairedEpisodesAtTop: Boolean = false,
    val autoplayOnCalendarRelease: Boolean = false,
    val overlayRequiresSpacePressToDismiss: Boolean = false,
    val onboardingModernImprovementsShown: Boolean = false,
)
