/*
 * Reports whether a metadata network result is still in the Loading state.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal class MetadataLoadingCheck {
    fun isLoading(result: NetworkResult<Meta>): Boolean = result is NetworkResult.Loading
}
