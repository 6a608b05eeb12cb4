package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** Lambda singletons that capture no state. */
internal object SysalinDialogSingletons {
    /**
     * Empty content shared as one instance, for dialogs that need no box content.
     */
    val boxContent: @Composable BoxScope.() -> Unit = {}
}
