/*
 * Reloads the avatar catalog by passing the flag straight to loadAvatarCatalog.
 */
package com.sysalin.tv.ui.screens.profile

internal suspend fun ProfileSelectionViewModel.reloadAvatarCatalog(enabled: Boolean) {
    loadAvatarCatalog(enabled)
}
