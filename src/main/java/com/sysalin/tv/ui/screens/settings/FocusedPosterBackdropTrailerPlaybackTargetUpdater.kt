/*
 * Invoking puts the chosen trailer playback target into the UI state, and update retries the copy
 * if another write races it.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import kotlinx.coroutines.flow.update

class FocusedPosterBackdropTrailerPlaybackTargetUpdater(private val model: LayoutSettingsViewModel) {
    operator fun invoke(value: FocusedPosterTrailerPlaybackTarget) = model._uiState.update { it.copy(focusedPosterBackdropTrailerPlaybackTarget = value) }
}
