package com.sysalin.tv.data.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Addon

private class ManifestRefresh(
    private val repository: AddonRepositoryImpl,
    private val url: String,
) {
    /**
     * Fetches by the URL as given, not its canonical form.
     */
    suspend operator fun invoke(): NetworkResult<Addon> = repository.fetchAddon(url)
}
