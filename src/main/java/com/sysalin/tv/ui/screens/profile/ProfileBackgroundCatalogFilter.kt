/*
 * Gates the profile background catalog on a single flag.
 */
package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem

internal fun filterProfileBackgroundCatalog(
    list: List<ProfileBackgroundCatalogItem>,
    enabled: Boolean,
): List<ProfileBackgroundCatalogItem> {
    // When disabled this returns an empty list; when enabled it returns the input list unchanged.
    return if (enabled) list else emptyList()
}
