/*
 * Deletes the playlist with the given id through the Innertube client.
 */
package com.vellenix.plus.music.data.model

import com.vellenix.plus.music.data.innertube.Innertube

suspend fun deletePlaylist(playlistId: String) { Innertube.deletePlaylist(playlistId) }
