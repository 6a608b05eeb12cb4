/*
 * Holds a browse ID plus display text, with an empty subtitle, no thumbnail and PLAYLIST type by
 * default.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.BrowseType

internal data class DetailRouteEntry(
    val browseId: String,
    val title: String,
    val subtitle: String = "",
    val thumbnailUrl: String? = null,
    val type: BrowseType = BrowseType.PLAYLIST
)
