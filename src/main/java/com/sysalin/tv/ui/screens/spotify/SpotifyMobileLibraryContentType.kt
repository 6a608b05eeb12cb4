/*
 * Gives every local playlist entry the same content type, the string local.
 */
package com.sysalin.tv.ui.screens.spotify

internal val SpotifyMobileLibraryContentType: (com.vellenix.plus.music.spotify.LocalPlaylist) -> String = { "local" }
