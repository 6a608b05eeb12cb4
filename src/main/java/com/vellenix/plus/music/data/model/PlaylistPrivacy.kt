package com.vellenix.plus.music.data.model

/** Privacy setting of a playlist: display label and API value. */
enum class PlaylistPrivacy(val label: String, val apiValue: String) {
    /**
     * apiValue is sent to the API; label is shown to users.
     */
    PRIVATE("Private", "PRIVATE"),
    UNLISTED("Unlisted", "UNLISTED"),
    PUBLIC("Public", "PUBLIC"),
}
