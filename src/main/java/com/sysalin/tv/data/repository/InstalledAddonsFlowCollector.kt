/*
 * Produces the installed-addon list for a flow collector from cached manifests and network
 * fetches. Every lookup in the enabled map and the manifest cache uses the canonical form of a
 * URL. A URL with no entry in the enabled map counts as enabled. Disabled addons are never fetched
 * and appear as cached copies or placeholders. Results keep the order of the urls list.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Emits the cached addons first, then fetches missing manifests and emits again if the result differs.
internal class InstalledAddonsFlowCollector(
    private val urls: List<String>,
    private val enabledStates: Map<String, Boolean>,
    private val repository: AddonRepositoryImpl,
    private val userNames: Map<String, String?>,
) : suspend (FlowCollector<List<Addon>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Addon>>) {
        if (urls.isEmpty()) {
            collector.emit(emptyList())
            return
        }

        // Keys are canonicalized so that states stored under another spelling of a URL still match
        // the canonical lookups below. If two keys map to the same canonical URL, mapKeys keeps
        // the later one.
        val canonicalEnabledStates = enabledStates.mapKeys { (url, _) -> repository.canonicalizeUrl(url) }
        val cachedEnabledAddons = urls.mapNotNull { url ->
            val canonicalUrl = repository.canonicalizeUrl(url)
            // An enabled URL with no cached manifest is dropped here. A disabled one gets a
            // placeholder, because it will never be fetched.
            val enabled = canonicalEnabledStates[canonicalUrl] ?: true
            (repository.getCachedManifest(canonicalUrl)?.copy(isEnabled = enabled)
                ?: if (enabled) null else repository.placeholderAddon(canonicalUrl, userNames, enabled))
        }
        // No empty list is emitted while every enabled addon still waits for its manifest.
        if (cachedEnabledAddons.isNotEmpty()) {
            collector.emit(repository.applyDisplayNames(cachedEnabledAddons, userNames, canonicalEnabledStates))
        }

        // True only when at least one enabled URL has no cached manifest. Disabled URLs never
        // trigger a fetch.
        val needsFetch = urls.any { url ->
            val canonicalUrl = repository.canonicalizeUrl(url)
            val enabled = canonicalEnabledStates[canonicalUrl] ?: true
            enabled && repository.getCachedManifest(canonicalUrl) == null
        }
        if (!needsFetch) {
            // Everything needed is cached, so a stale cache only schedules a background refresh of
            // the enabled URLs, and no second list is emitted.
            if (repository.isCacheStale() && urls.isNotEmpty()) {
                repository.scheduleManifestRefresh(urls.filter { url ->
                    canonicalEnabledStates[repository.canonicalizeUrl(url)] ?: true
                })
            }
            return
        }

        // The fetches run concurrently. awaitAll returns the results in creation order, which
        // keeps them aligned with urls.
        val refreshedOrCachedAddons = coroutineScope {
            urls.map { url ->
                async {
                    val canonicalUrl = repository.canonicalizeUrl(url)
                    val enabled = canonicalEnabledStates[canonicalUrl] ?: true
                    if (!enabled) {
                        return@async repository.getCachedManifest(canonicalUrl)?.copy(isEnabled = false)
                            ?: repository.placeholderAddon(canonicalUrl, userNames, false)
                    }

                    // Fetching uses the raw url. A non-Success result becomes an enabled
                    // placeholder.
                    repository.getCachedManifest(canonicalUrl)?.copy(isEnabled = true)
                        ?: repository.fetchAddon(url).let { result ->
                            if (result is NetworkResult.Success) result.data
                            else repository.placeholderAddon(canonicalUrl, userNames, true)
                        }
                        .copy(isEnabled = true)
                }
            }.awaitAll()
        }
        // A repeat of the first emission is skipped. For example, with one cached and one uncached
        // enabled URL, the first list holds one addon and this one holds two, so it is emitted.
        if (refreshedOrCachedAddons != cachedEnabledAddons) {
            collector.emit(repository.applyDisplayNames(refreshedOrCachedAddons, userNames, canonicalEnabledStates))
        }
    }
}
