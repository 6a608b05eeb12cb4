/*
 * Reports a meta result as loaded in any state but Loading, the same test isFallbackLoaded uses.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal fun isResultLoaded(result: NetworkResult<Meta>): Boolean {
    return result !is NetworkResult.Loading
}
