/*
 * Fetches the addon for each URL in the ordered list concurrently, passing both lookup maps, and
 * emits the non-null results as a single list, with the work running on the repository's
 * dispatcher.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

private suspend fun FlowCollector<List<Addon>>.emitInstalledAddons(
    tuple: Triple<List<String>, Map<String, Long>, Map<Long, InstalledAddon>>,
    impl: AddonRepositoryImpl
) {
    val (orderedUrls, disabledAddonUrls, installedById) = tuple
    emitAll(
        flow {
            // If any fetch throws, coroutineScope cancels the other fetches and the flow fails.
            val addons = coroutineScope {
                // awaitAll keeps orderedUrls order, so the emitted list follows it, minus null
                // results.
                orderedUrls.map { url ->
                    async {
                        impl.fetchInstalledAddon(
                            transportUrl = url,
                            installedById = installedById,
                            disabledAddonFlags = disabledAddonUrls
                        )
                    }
                }.awaitAll().filterNotNull()
            }
            emit(addons)
        }.flowOn(impl.dispatcher)
    )
}
