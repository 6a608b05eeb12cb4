package com.sysalin.tv.ui.screens.iptv

/** UI-level QR info for the panel support entry. */
data class PanelSupportQrInfo(
    val payload: String?,
    val imageUrl: String?,
) {
    /**
     * Visible when either source is non-blank; the slot may still render empty if both fail.
     */
    val visible: Boolean get() = !payload.isNullOrBlank() || !imageUrl.isNullOrBlank()
}
