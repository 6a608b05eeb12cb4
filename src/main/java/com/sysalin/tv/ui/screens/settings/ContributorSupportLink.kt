/*
 * Holds one optional kofiUrl, null by default; it is private to this file.
 */
package com.sysalin.tv.ui.screens.settings

private data class ContributorSupportLink(
    val kofiUrl: String? = null,
)
