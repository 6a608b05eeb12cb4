/*
 * This is an immutable snapshot of the panel login settings that loadConfig builds and PanelApi
 * caches. The QR image and payload are null whenever QR is disabled, and the DNS list never holds
 * blank entries.
 */
package com.sysalin.tv.core.iptv

data class PanelLoginConfig(
    val mode: String,
    val dns: List<String>,
    val selectedDns: String?,
    val macRegistered: Boolean,
    val macPending: Boolean,
    val testEnabled: Boolean = false,
    val logoUrl: String? = null,
    val backgroundUrl: String? = null,
    val qrCodeUrl: String? = null,
    val qrCodePayload: String? = null,
    val qrCodeEnabled: Boolean = true,
    val tmdbApiKey: String? = null,
    val supportWhatsappUrl: String? = null,
)
