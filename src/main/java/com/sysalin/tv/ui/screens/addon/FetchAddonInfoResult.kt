package com.sysalin.tv.ui.screens.addon

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Addon

/**
 * Helper to fetch addon info through the repository
 */
internal suspend fun AddonManagerViewModel.fetchAddonInfoResult(url: String): NetworkResult<Addon> {
    // Returns the repository result unchanged, so callers handle success and error themselves.
    return addonRepository.fetchAddon(url)
}
