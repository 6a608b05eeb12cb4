package com.sysalin.tv.domain.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.Flow

interface CatalogRepository {
    /**
     * One page of an addon catalog, starting at item [skip]; [skipStep] is the addon's page size
     * and [extraArgs] the catalog extras (e.g. "search"). [customPosterScreen] names the screen
     * the row is shown on, for its custom poster pattern; null applies none.
     */
    fun getCatalog(
        addonBaseUrl: String,
        addonId: String,
        addonName: String,
        catalogId: String,
        catalogName: String,
        type: String,
        skip: Int,
        skipStep: Int,
        extraArgs: Map<String, String> = emptyMap(),
        supportsSkip: Boolean,
        customPosterScreen: CustomPosterScreen? = null
    ): Flow<NetworkResult<CatalogRow>>
}
