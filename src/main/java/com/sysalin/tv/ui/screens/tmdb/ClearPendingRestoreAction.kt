/*
 * Clears both the pending restore item id and rail key, so no item is treated as a pending focus
 * restore target.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.runtime.MutableState

internal class ClearPendingRestoreAction(
    private val pendingRestoreItemId: MutableState<String?>,
    private val pendingRestoreRailKey: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        pendingRestoreItemId.value = null
        pendingRestoreRailKey.value = null
    }
}
