package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState

/** Shows the export outcome ("saved" / "failed"); null hides it. */
internal fun setExportMessage(exportMessageState: MutableState<String?>, message: String?) {
    exportMessageState.value = message
}
