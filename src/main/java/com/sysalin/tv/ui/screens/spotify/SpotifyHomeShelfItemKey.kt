/*
 * Builds the key as videoId, or browseId if videoId is null, then an underscore and the title. For
 * example, null videoId, browseId "b1" and title "X" give "b1_X".
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.ShelfItem

class SpotifyHomeShelfItemKey() : (ShelfItem) -> String {

    override fun invoke(item: ShelfItem): String = "${item.videoId ?: item.browseId}_${item.title}"
}
