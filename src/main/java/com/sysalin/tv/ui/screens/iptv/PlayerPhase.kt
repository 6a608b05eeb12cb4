/*
 * Phases form a sealed set, so a when over them is exhaustive; Downloading carries a
 * RetroDownloadState and Failed a message.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.RetroDownloadState

/** Lifecycle of the embedded IPTV player. */
sealed interface PlayerPhase {
    data object Loading : PlayerPhase
    data class Downloading(val state: RetroDownloadState) : PlayerPhase
    data object Starting : PlayerPhase
    data object Running : PlayerPhase
    data class Failed(val message: String) : PlayerPhase
}
