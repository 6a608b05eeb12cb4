package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

/**
 * Returns true once a meta result is no longer loading.
 */
internal class ItemFocusLoadingFilter {
    /**
     * Success and error both count as finished; only Loading is filtered out.
     */
    suspend operator fun invoke(result: NetworkResult<Meta>) = result !is NetworkResult.Loading

}
