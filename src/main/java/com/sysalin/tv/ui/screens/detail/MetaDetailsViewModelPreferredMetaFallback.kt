/*
 * Treats any meta fetch result other than Loading as final and returns true for it.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun preferredMetaFallbackResult(result: NetworkResult<Meta>): Boolean {
    return result !is NetworkResult.Loading
}
