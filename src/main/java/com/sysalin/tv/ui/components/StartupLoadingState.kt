/*
 * Holds one Compose-observable flag that readers recompose on.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class StartupLoadingState {
    /**
     * Starts false, and any change recomposes readers.
     */
    var complete by mutableStateOf(false)
}
