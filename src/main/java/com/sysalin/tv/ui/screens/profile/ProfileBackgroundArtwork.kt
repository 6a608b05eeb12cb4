/*
 * File-private choice of profile background: a catalog item or a custom URL string.
 */
package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem

private sealed interface ProfileBackgroundArtwork {
    data class Catalog(val background: ProfileBackgroundCatalogItem) : ProfileBackgroundArtwork

    data class Custom(val url: String) : ProfileBackgroundArtwork
}
