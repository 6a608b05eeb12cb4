/*
 * Returns true for every network result except Loading, so errors count as done too.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun fetchContentMetadataNotLoading(result: NetworkResult<Meta>): Boolean =
    result !is NetworkResult.Loading
