package com.sysalin.tv.ui.screens.addon

/**
 * Builds a map of addon URL to addon name for every [added] entry, fetching
 * addon info one after another and falling back to the URL when no name is known.
 */
internal suspend fun AddonManagerViewModel.addedNames(
    added: List<String>,
): Map<String, String> =
    added.associateWith { url ->
        fetchAddonInfo(url)?.name ?: url
    }
