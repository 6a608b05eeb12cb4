package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.first

/**
 * Preloads meta from all addons for an adjacent item, waiting for the first result
 * that is no longer loading.
 */
internal suspend fun preloadAdjacentMeta(model: HomeViewModel, item: MetaPreview) {
    // Only the first non-loading emission is awaited and its value is discarded, so collection
    // stops there; any error result also ends the wait.
    model.metaRepository.getMetaFromAllAddons(type = item.apiType, id = item.id).first { it !is NetworkResult.Loading }
}
