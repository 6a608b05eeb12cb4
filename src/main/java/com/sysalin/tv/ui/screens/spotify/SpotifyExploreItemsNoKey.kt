/*
 * Returns null for any item, so no custom key is given.
 */
package com.sysalin.tv.ui.screens.spotify

object SpotifyExploreItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
