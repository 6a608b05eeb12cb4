package com.vellenix.plus.music.data.model

enum class BrowseType {
    ALBUM, ARTIST, PLAYLIST, OTHER;

    companion object {
        /** Classify a browse token by its id prefix. */
        fun fromBrowseId(browseId: String): BrowseType = when {
            // Any id not matching a known prefix falls through to PLAYLIST, so OTHER is never
            // returned here.
            browseId.startsWith("MPREb") || browseId.startsWith("OLAK5uy_") -> ALBUM
            browseId.startsWith("UC") -> ARTIST
            else -> PLAYLIST
        }
    }
}
