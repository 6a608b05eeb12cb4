/*
 * Turns each meta-loading result into updates on the view model's shared UI state. Success applies
 * the meta with enrichment and Loading sets the loading flag. Error triggers a chain that tries
 * the preferred addon first, then the TMDB fallback, and shows an error only when both give
 * nothing.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class LoadMetaWithPreferredAddonCollector(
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
                // Retry against the preferred addon before falling back to TMDB.
                val fallbackMeta = model.preferredAddonBaseUrl
                    ?.takeIf { it.isNotBlank() }
                    ?.let { addonBaseUrl ->
                        val fallbackResult = model.metaRepository.getMetaFromAddon(
                            addonBaseUrl,
                            model.itemType,
                            metaLookupId
                        ).first { it.isNotLoading() }
                        (fallbackResult as? NetworkResult.Success)?.data
                    }
                // A null fallback means no usable preferred addon URL or a failed addon request.
                if (fallbackMeta != null) {
                    model.applyMetaWithEnrichment(fallbackMeta)
                } else if (!model.tryApplyTmdbFallbackMeta()) {
                    val errorMessage = model.buildMetaLoadErrorMessage(value.message, metaLookupId)
                    model._uiState.update { it.copy(isLoading = false, errorMessage = errorMessage) }
                }
            }
        }
    }
}
