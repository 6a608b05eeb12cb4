/*
 * Models account linking as four exclusive states, each carrying only the data its screen needs.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.ui.graphics.ImageBitmap
import com.vellenix.plus.YoutubeAccount

private sealed interface YoutubeLinkState {
    data object Loading : YoutubeLinkState
    /**
     * qr may be null, so pairing may have only the device code to show.
     */
    data class Pairing(val code: YoutubeAccount.DeviceCode, val qr: ImageBitmap?) : YoutubeLinkState
    data class Connected(val name: String) : YoutubeLinkState
    data class Failed(val message: String) : YoutubeLinkState
}
