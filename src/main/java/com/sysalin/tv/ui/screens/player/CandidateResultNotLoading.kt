/*
 * Suspending predicate that returns false only while a metadata result is Loading, and true for
 * every other result.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta

internal class CandidateResultNotLoading : suspend (
    NetworkResult<Meta>
) -> Boolean {

    override suspend fun invoke(result: NetworkResult<Meta>): Boolean {
        return result !is NetworkResult.Loading
    }
}
