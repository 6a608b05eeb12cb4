/*
 * Returns null for every item, whatever is passed to invoke.
 */
package com.sysalin.tv.ui.screens.spotify

object SpotifySearchNullKey1 : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null;
    }
}
