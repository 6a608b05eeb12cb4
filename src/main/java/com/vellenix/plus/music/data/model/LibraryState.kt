package com.vellenix.plus.music.data.model

/** Whether the playlist [playlistId] is saved to the library. */
data class LibraryState(val playlistId: String, val saved: Boolean)
