/*
 * Private holder pairing an optional pending key with an optional error.
 */
package com.sysalin.tv.ui.screens.settings

private data class MdbListLibraryListsAction(
    val pendingKey: String? = null,
    val error: String? = null,
)
