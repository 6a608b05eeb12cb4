/*
 * Suspending predicate over a metadata NetworkResult: it returns false for Loading and true for
 * any other result.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal class CurrentResultNotLoading : suspend (
    NetworkResult<Meta>
) -> Boolean {

    override suspend fun invoke(result: NetworkResult<Meta>): Boolean {
        return result !is NetworkResult.Loading
    }
}
