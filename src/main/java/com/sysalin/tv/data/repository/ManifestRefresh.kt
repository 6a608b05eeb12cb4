/*
 * Fetches addon manifests. ManifestRefresh wraps one fetch for a fixed URL. refreshManifests
 * refreshes many URLs concurrently in the receiver scope, waits for all of them, and logs whether
 * any succeeded.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class ManifestRefresh(
    private val repository: AddonRepositoryImpl,
    private val url: String,
) {
    suspend operator fun invoke(): NetworkResult<Addon> = repository.fetchAddon(url)
}

internal suspend fun CoroutineScope.refreshManifests(
    urls: List<String>,
    impl: AddonRepositoryImpl
) {
    val results = urls.map { url ->
        async {
            impl.refreshAddonManifest(url)
        }
    }.awaitAll()

    // An empty urls list also counts as all failed.
    val allFailed = results.none { it is NetworkResult.Success }
    if (allFailed) {
        Log.w("AddonRepository", "Background manifest refresh failed for all ${urls.size} addon(s)")
    } else {
        Log.d("AddonRepository", "Background manifest refresh completed")
    }
}
