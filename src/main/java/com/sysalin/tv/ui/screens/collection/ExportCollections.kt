/*
 * Writes the view model's exported JSON on the IO dispatcher, then reports success or failure
 * through a shared message state.
 */
package com.sysalin.tv.ui.screens.collection

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun exportCollections(
    viewModel: CollectionManagementViewModel,
    context: Context,
    exportMessageState: MutableState<String?>
) {
    try {
        val json = viewModel.exportJson
        withContext(Dispatchers.IO) { writeCollectionsJson(context, json) }
        // Reached only if the write returns without throwing.
        setExportMessage(exportMessageState, "saved")
    } catch (e: Exception) {
        setExportMessage(exportMessageState, "failed")
    }
}
