/*
 * Content-type lookup that gives null for every item it is passed.
 */
package com.sysalin.tv.ui.screens.spotify

internal object SpotifyLibraryNoContentType : Function1<Any?, Nothing?> {

    override operator fun invoke(it: Any?) = null
}
