/*
 * Holds one browsable entry: its id, display texts, optional thumbnail and type.
 */
package com.vellenix.plus.music.data.model

data class BrowseItem(
    val browseId: String,
    val title: String,
    val subtitle: String,
    val thumbnailUrl: String?,
    val type: BrowseType,
)
