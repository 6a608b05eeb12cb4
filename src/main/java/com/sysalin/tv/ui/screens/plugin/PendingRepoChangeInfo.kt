package com.sysalin.tv.ui.screens.plugin

/**
 * A repository change sent from the phone, waiting for confirmation on the TV: the manifest URLs
 * it adds and the installed repositories it removes (id to name).
 */
data class PendingRepoChangeInfo(
    val addedUrls: List<String>,
    val removed: Map<String, String>,
)
