/*
 * Content-type function that returns null for every local playlist entry.
 */
package com.sysalin.tv.ui.screens.spotify

private val SpotifyMobileLibraryNullContentType: (com.vellenix.plus.music.spotify.LocalPlaylist) -> String? = { null }
