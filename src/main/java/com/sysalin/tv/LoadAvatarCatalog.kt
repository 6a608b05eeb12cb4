/*
 * Fills the avatar catalog state from the repository, falling back to an empty list when the fetch
 * throws.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState

internal suspend fun MainActivity.loadAvatarCatalog(
    hasProfileAvatarAccess: Boolean,
    avatarCatalog: MutableState<List<CoreApiClient.Avatar>>
) {
        avatarCatalog.value = runCatching {
            avatarRepository.getAvatarCatalog(hasProfileAvatarAccess)
        }.getOrDefault(emptyList())
    }
