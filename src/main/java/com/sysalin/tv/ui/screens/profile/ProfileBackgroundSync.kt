/*
 * Loads the background repository when the flag is true, and otherwise invalidates its cache.
 */
package com.sysalin.tv.ui.screens.profile

internal fun ProfileSelectionViewModel.syncProfileBackground(loaded: Boolean) {
    if (loaded) profileBackgroundRepository.ensureLoaded() else profileBackgroundRepository.invalidateCache()
}
