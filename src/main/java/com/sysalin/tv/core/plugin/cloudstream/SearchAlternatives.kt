package com.sysalin.tv.core.plugin.cloudstream

import com.lagradost.cloudstream3.MainAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Parallel search for all title alternatives.
 * Returns each alternative paired with its raw search outcome.
 */
internal suspend fun CoroutineScope.searchAlternatives(
    alternatives: List<String>,
    runner: ExternalExtensionRunner,
    mainApi: MainAPI,
): List<Pair<String, ExternalExtensionRunner.SearchOutcome>> {
    // All searches start at once in this scope; results keep the input order, and one failing
    // search cancels the rest.
    return alternatives.map { alt ->
        async { alt to runner.trySearch(mainApi, alt) }
    }.awaitAll()
}
