/*
 * Defines a private suspend check that is true only for a successful Meta network result.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

private val hydrateLibraryLogosResult: suspend (NetworkResult<Meta>) -> Boolean = { result ->
    result is NetworkResult.Success
}
