package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.BrowseType

/** The word shown before a browse row's subtitle; blank for a page of no known kind. */
internal fun typeLabel(type: BrowseType): String = when (type) {
    BrowseType.ALBUM -> "Álbum"
    BrowseType.ARTIST -> "Artista"
    BrowseType.PLAYLIST -> "Playlist"
    BrowseType.OTHER -> ""
}
