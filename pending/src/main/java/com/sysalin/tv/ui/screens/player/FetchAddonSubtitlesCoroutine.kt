/*
 * Runs one addon subtitle load for the player controller, moving the UI state through loading,
 * partial, final and error phases. The list starts from the stream's own subtitles, grows through
 * the callback given to fetchAddonSubtitlesNow, and is then replaced by its visible filtered form
 * with loading cleared. Afterwards a pending restored addon subtitle is looked up and selected;
 * when none matches, the persisted preference and preferred-subtitle auto selection run instead.
 */
package com.sysalin.tv.ui.screens.player

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

/**
 * Loads addon subtitles, publishing partial results as they arrive, then restores a pending
 * addon subtitle or falls back to the persisted / preferred track selection.
 */
internal suspend fun PlayerRuntimeController.fetchAddonSubtitlesCoroutine() {
            _uiState.update {
                val hasStreamSubtitles = streamSubtitles.isNotEmpty()
                // Stream subtitles, when present, replace the shown list at the start of loading;
                // otherwise the current list stays, so the user never sees an empty list while
                // loading.
                val streamFiltered = if (hasStreamSubtitles) filterToVisibleAddonSubtitles(streamSubtitles) else it.addonSubtitles

                it.copy(
                    isLoadingAddonSubtitles = true,
                    addonSubtitles = streamFiltered,
                    addonSubtitlesError = null
                )
            }
            try {
                // Partial lists go into the state unfiltered as they arrive; the visibility filter
                // is applied only once, to the final result.
                val finalResult = fetchAddonSubtitlesNow { addons ->
                    _uiState.update { state2 ->
                        state2.copy(
                            addonSubtitles = addons
                        )
                    }
                }
                val filteredResult = filterToVisibleAddonSubtitles(finalResult)
                android.util.Log.d(
                    "PlayerViewModel",
                    "fetchAddonSubtitles done: ${finalResult.size} subs, visible=${filteredResult.size}, persistedPref=${persistedTrackPreference?.subtitle?.javaClass?.simpleName}"
                )
                _uiState.update {
                    it.copy(
                        addonSubtitles = filteredResult,
                        isLoadingAddonSubtitles = false
                    )
                }

                val restoredAddonSubtitle = pendingRestoredAddonSubtitle
                // Prefer an exact id match, otherwise fall back to the same language
                val restoredSubtitle = restoredAddonSubtitle?.let { persisted ->
                    filteredResult.firstOrNull { it.id == persisted.id }
                        ?: filteredResult.firstOrNull { sub ->
                            PlayerSubtitleUtils.matchesLanguageCode(sub.lang, persisted.lang)
                        }
                }
                // When a restored subtitle is found, the selection is applied both to the
                // controller and to the UI state.
                if (restoredSubtitle != null) {
                    autoSubtitleSelected = true
                    selectAddonSubtitle(restoredSubtitle)
                    _uiState.update {
                        it.copy(
                            selectedSubtitleTrackIndex = -1,
                            selectedAddonSubtitle = restoredSubtitle
                        )
                    }
                } else {
                    // Both steps read the current embedded audio and subtitle tracks from the
                    // state at this moment.
                    applyPersistedTrackPreference(_uiState.value.audioTracks, _uiState.value.subtitleTracks)
                    tryAutoSelectPreferredSubtitleFromAvailableTracks()
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine is not caught below and shown as a
                // loading error.
                throw e
            } catch (e: Exception) {
                _uiState.update {
                    // On failure, partial results are dropped and the list goes back to the stream
                    // subtitles, as at the start of loading.
                    val existingUniqueSubtitles = if (streamSubtitles.isNotEmpty()) {
                        filterToVisibleAddonSubtitles(streamSubtitles)
                    } else {
                        it.addonSubtitles
                    }
                    it.copy(
                        isLoadingAddonSubtitles = false,
                        addonSubtitles = existingUniqueSubtitles,
                        addonSubtitlesError = e.message
                    )
                }
            }
}
