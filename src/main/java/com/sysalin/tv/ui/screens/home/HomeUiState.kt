package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.MetaPreview

/**
 * What the home screen shows: the catalog rows (in the user's order, already filtered and
 * truncated by the row pipeline), the hero items picked from them, the continue-watching rows and
 * the layout preferences the cards read. [isLoading] stays true until the first catalog answers.
 */
data class HomeUiState(
    val catalogRows: List<CatalogRow> = emptyList(),
    val heroItems: List<MetaPreview> = emptyList(),
    val gridItems: List<GridItem> = emptyList(),
    val homeRows: List<HomeRow> = emptyList(),
    val continueWatchingItems: List<ContinueWatchingItem> = emptyList(),
    val upcomingItems: List<ContinueWatchingItem> = emptyList(),
    val isLoading: Boolean = true,
    val hasContent: Boolean = false,
    val layoutPreferencesReady: Boolean = false,
    val homeLayout: HomeLayout = HomeLayout.MODERN,
    val heroCatalogKeys: List<String> = emptyList(),
    val heroSectionEnabled: Boolean = true,
    val posterLabelsEnabled: Boolean = true,
    val posterCardWidthDp: Int = 126,
    val posterCardHeightDp: Int = 189,
    val posterCardCornerRadiusDp: Int = 12,
    val catalogAddonNameEnabled: Boolean = true,
    val catalogTypeSuffixEnabled: Boolean = true,
    val classicFocusGradientEnabled: Boolean = false,
    val hideUnreleasedContent: Boolean = false,
    val showFullReleaseDate: Boolean = false,
    val modernLandscapePostersEnabled: Boolean = false,
    val modernLandscapeAlwaysShowClearLogoEnabled: Boolean = false,
    val modernHeroFullScreenBackdropEnabled: Boolean = false,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility = HomeImdbRatingsVisibility.SHOW_ALL,
    /** MDBList scores on the hero (when MDBList is set up), in [mdbListRatingOrder]. */
    val mdbListShowOnHero: Boolean = false,
    val mdbListRatingOrder: List<String> = MDBListSettings.DEFAULT_RATING_ORDER,
    val detailImdbRatingsVisibility: DetailImdbRatingsVisibility = DetailImdbRatingsVisibility.SHOW_ALL,
    val focusedPosterBackdropExpandEnabled: Boolean = false,
    val focusedPosterBackdropExpandDelaySeconds: Int = 3,
    val focusedPosterBackdropTrailerEnabled: Boolean = false,
    val focusedPosterBackdropTrailerMuted: Boolean = true,
    val focusedPosterBackdropTrailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget = FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD,
    val continueWatchingEnabled: Boolean = true,
    val tmdbEnabled: Boolean = false,
    val librarySourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL,
    val libraryListTabs: List<LibraryListTab> = emptyList(),
    /** Watched flag of each catalog item shown, under [homeItemStatusKey]. */
    val movieWatchedStatus: Map<String, Boolean> = emptyMap(),
    /** The custom poster URL pattern and the screens it is on for (continue watching among them). */
    val customPosterUrlPattern: String? = null,
    val customPosterEnabledScreens: Set<CustomPosterScreen> = emptySet(),
) {
    val showCatalogTypeSuffix: Boolean
        get() = catalogTypeSuffixEnabled

    val showImdbRatings: Boolean
        get() = homeImdbRatingsVisibility == HomeImdbRatingsVisibility.SHOW_ALL
}

val ContinueWatchingItem.shuffleFocusKey: String?
    get() {
        // Only shuffle items get a key; others return null.
        if (!shufflePlayback) return null
        return when (this) {
            is ContinueWatchingItem.InProgress -> "cw_shuffle_${progress.contentId}"
            is ContinueWatchingItem.NextUp -> "cw_shuffle_${info.contentId}"
        }
    }

/**
 * Lowercasing the type makes "Movie" and "movie" share one key.
 */
fun homeItemStatusKey(itemId: String, itemType: String): String {
    return "${itemType.lowercase()}|$itemId"
}
