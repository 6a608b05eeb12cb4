package com.sysalin.tv.ui.screens.addon

import androidx.compose.runtime.MutableState

/** The base URL of the addon waiting for delete confirmation, or null when none is. */
internal fun readPendingDeletionUrl(addonUrlPendingDeletion: MutableState<String?>): String? =
    addonUrlPendingDeletion.value

/** Marks the addon at [baseUrl] as waiting for delete confirmation (null clears it). */
internal fun writePendingDeletionUrl(addonUrlPendingDeletion: MutableState<String?>, baseUrl: String?) {
    addonUrlPendingDeletion.value = baseUrl
}
