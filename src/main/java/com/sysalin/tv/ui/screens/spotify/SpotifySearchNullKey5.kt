/*
 * Ignores its argument and returns null for every item it receives.
 */
package com.sysalin.tv.ui.screens.spotify

object SpotifySearchNullKey5 : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null;
    }
}
