package com.sysalin.tv.ui.screens.player.autosync

/** A subtitle download: HTTP status and the body decoded to text (empty when there was none). */
data class AutoSyncRawHttpResponse(
    val code: Int,
    val body: String,
) {
    val isSuccessful: Boolean get() = code in 200..299
}
