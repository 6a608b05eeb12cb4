package com.sysalin.tv.core.server

/**
 * What the web config page opened by QR code lets the phone edit: only the installed addons (the
 * essential-addon setup).
 */
enum class AddonWebConfigMode {
    ADDONS_ONLY
}
