/*
 * Holds one license attribution entry: its title, body text, link and optional logo.
 */
package com.sysalin.tv.ui.screens.settings

data class LicenseAttributionItem(
    val title: String,
    val body: String,
    val url: String,
    val logo: LicenseLogo? = null
)
