/*
 * Runs one of three settings actions on a LayoutSettingsViewModel, picked by classId when the
 * callback is invoked with no arguments. Ids 0 and 1 each launch a coroutine in the view model's
 * scope that writes default layout values through layoutPreferenceDataStore and then restores a
 * further group of toggles. Any other id immediately clears the puid migration flag and resets the
 * model's migration state.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LayoutSettingsViewModelLambda0(
    val model: LayoutSettingsViewModel,
    val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                val viewModel = model
                viewModel.viewModelScope.launch {
                    // first() suspends until uiState yields a value and takes only that one, so
                    // the view mode chosen below reflects the settings at reset time.
                    val currentSettings = viewModel.uiState.first()
                    viewModel.layoutPreferenceDataStore.resetAllLayoutOptions(
                        heroLayout = LayoutPreferenceDataStore.DEFAULT_HERO_LAYOUT,
                        posterLayout = LayoutPreferenceDataStore.DEFAULT_LAYOUT,
                        posterViewMode = if (currentSettings.posterViewMode == ViewModePreference.GRID) {
                            // GRID is mapped to STANDARD and any other mode is kept, so a user on
                            // GRID ends up on STANDARD while everyone else keeps their view mode.
                            ViewModePreference.STANDARD
                        } else {
                            currentSettings.posterViewMode
                        },
                        blurUnwatchedEpisodes = LayoutPreferenceDataStore.DEFAULT_BLUR_UNWATCHED_EPISODES,
                        continueWatchingVisible = LayoutPreferenceDataStore.DEFAULT_CONTINUE_WATCHING_VISIBLE,
                        continueWatchingPlacement = LayoutPreferenceDataStore.DEFAULT_CONTINUE_WATCHING_PLACEMENT
                    )
                    // These writes run one after another in the same coroutine, after
                    // resetAllLayoutOptions, restoring poster labels, ratings, badges and titles.
                    viewModel.layoutPreferenceDataStore.setPosterLabelsEnabled(LayoutPreferenceDataStore.DEFAULT_POSTER_LABELS)
                    viewModel.layoutPreferenceDataStore.setPosterRatingsEnabled(LayoutPreferenceDataStore.DEFAULT_POSTER_RATINGS)
                    viewModel.layoutPreferenceDataStore.setPosterBadgesEnabled(LayoutPreferenceDataStore.DEFAULT_POSTER_BADGES)
                    // Poster titles have two separate settings chosen by isCatalog, so both the
                    // catalog and the home value are reset.
                    viewModel.layoutPreferenceDataStore.setPosterTitlesEnabled(LayoutPreferenceDataStore.DEFAULT_CATALOG_POSTER_TITLES, isCatalog = true)
                    viewModel.layoutPreferenceDataStore.setPosterTitlesEnabled(LayoutPreferenceDataStore.DEFAULT_HOME_POSTER_TITLES, isCatalog = false)
                }
            }
            // Unlike id 0, this reset ignores the current state and writes
            // DEFAULT_POSTER_VIEW_MODE. It then restores the stream layout, caption style and auto
            // HDR settings instead of the poster toggles.
            1 -> {
                val viewModel = model
                viewModel.viewModelScope.launch {
                    viewModel.layoutPreferenceDataStore.resetAllLayoutOptions(
                        heroLayout = LayoutPreferenceDataStore.DEFAULT_HERO_LAYOUT,
                        posterLayout = LayoutPreferenceDataStore.DEFAULT_LAYOUT,
                        posterViewMode = LayoutPreferenceDataStore.DEFAULT_POSTER_VIEW_MODE,
                        blurUnwatchedEpisodes = LayoutPreferenceDataStore.DEFAULT_BLUR_UNWATCHED_EPISODES,
                        continueWatchingVisible = LayoutPreferenceDataStore.DEFAULT_CONTINUE_WATCHING_VISIBLE,
                        continueWatchingPlacement = LayoutPreferenceDataStore.DEFAULT_CONTINUE_WATCHING_PLACEMENT
                    )
                    viewModel.layoutPreferenceDataStore.setStreamLayout(LayoutPreferenceDataStore.DEFAULT_STREAM_LAYOUT)
                    viewModel.layoutPreferenceDataStore.setUnifiedPlayerCaptionStyleEnabled(LayoutPreferenceDataStore.DEFAULT_UNIFIED_PLAYER_CAPTION_STYLE)
                    viewModel.layoutPreferenceDataStore.setAutoHdrModeEnabled(LayoutPreferenceDataStore.DEFAULT_AUTO_HDR_MODE)
                }
            }
            else -> {
                val viewModel = model
                // This branch launches no coroutine, so all three writes happen synchronously in
                // the caller: the checked flag and the dismissal are cleared and the migration
                // state returns to Idle.
                viewModel.layoutPreferenceDataStore.setPuidMigrationChecked(false)
                viewModel._puidMigrationDismissed.value = false
                viewModel._migrationState.value = PuidMigrationState.Idle
            }
        }
    }
}
