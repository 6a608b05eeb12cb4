/*
 * Supplies a lazy-list key function that keys each LocalPlaylist by its id value.
 */
package com.sysalin.tv.ui.screens.spotify

private val SpotifyMobileLibraryKey: (com.vellenix.plus.music.spotify.LocalPlaylist) -> Any = { it.id.value }
