/*
 * Returns null for every item, so no explicit key is set.
 */
package com.sysalin.tv.ui.screens.spotify

object SpotifyHomeItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
