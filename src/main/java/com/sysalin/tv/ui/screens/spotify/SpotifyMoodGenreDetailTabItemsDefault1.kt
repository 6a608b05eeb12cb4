/*
 * Stateless function that returns null for any argument it receives.
 */
package com.sysalin.tv.ui.screens.spotify

internal object SpotifyMoodGenreDetailTabItemsDefault1 : (Any?) -> Nothing? { override fun invoke(it: Any?): Nothing? = null }
