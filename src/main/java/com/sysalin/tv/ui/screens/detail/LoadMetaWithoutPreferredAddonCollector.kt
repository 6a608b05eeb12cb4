/*
 * Turns each meta-loading result into updates on the view model's UI state. Success applies the
 * meta with enrichment and Loading sets the loading flag. Unlike the addon-retry collector, an
 * Error goes straight to the TMDB fallback.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadMetaWithoutPreferredAddonCollector(
    private val model: MetaDetailsViewModel,
    private val metaLookupId: String,
) : FlowCollector<NetworkResult<Meta>> {
    override suspend fun emit(value: NetworkResult<Meta>) {
        when (value) {
            is NetworkResult.Success -> {
                model.applyMetaWithEnrichment(value.data)
            }
            is NetworkResult.Loading -> {
                model._uiState.update { state -> state.copy(isLoading = true) }
            }
            is NetworkResult.Error -> {
                // Loading is cleared and the error message is built only when the TMDB fallback
                // returns false.
                if (!model.tryApplyTmdbFallbackMeta()) {
                    val errorMessage = model.buildMetaLoadErrorMessage(value.message, metaLookupId)
                    model._uiState.update { it.copy(isLoading = false, errorMessage = errorMessage) }
                }
            }
        }
    }
}
