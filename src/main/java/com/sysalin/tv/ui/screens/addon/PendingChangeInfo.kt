package com.sysalin.tv.ui.screens.addon

/**
 * A change to the installed addons sent from the phone, waiting for the user to confirm it on the
 * TV: the wanted list in order, the addons it adds and removes (URL to name), and whether the
 * addons kept change places.
 */
data class PendingChangeInfo(
    val proposedUrls: List<String>,
    val added: Map<String, String>,
    val removed: Map<String, String>,
    val orderChanged: Boolean,
)
