/*
 * Reports a fallback meta result as loaded in any state other than Loading.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun isFallbackLoaded(result: NetworkResult<Meta>): Boolean {
    return result !is NetworkResult.Loading
}
