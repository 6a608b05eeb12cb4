/*
 * Stores new TMDB settings and recomputes whether enrichment is on. When the language changes, it
 * discards all prefetched and enriched data. Then it schedules a row refresh.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.flow.update

internal class ObserveTmdbSettingsAction(
    private val model: HomeViewModel
) {
    suspend operator fun invoke(settings: TmdbSettings) {
        // This must be read before the next line overwrites currentTmdbSettings.
        val languageChanged = model.currentTmdbSettings.language != settings.language
        model.currentTmdbSettings = settings
        // For example, enabled settings with the MODERN layout, modernHomeEnabled false and
        // prefetch off give false. externalMetaPrefetchEnabled alone makes the result true.
        val effectiveEnabled =
            (settings.enabled &&
                (model._uiState.value.homeLayout != HomeLayout.MODERN || settings.modernHomeEnabled)) ||
                model.externalMetaPrefetchEnabled
        model._uiState.update { it.copy(tmdbEnabled = effectiveEnabled) }
        if (languageChanged) {
            model.prefetchedTmdbIds.clear()
            model.prefetchedExternalMetaIds.clear()
            model._enrichedPreviews.value = emptyMap()
            model._lastEnrichedPreview.value = null
            model.clearEnrichmentFailures()
        }
        model.scheduleUpdateCatalogRows()
    }
}
