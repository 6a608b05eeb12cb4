/*
 * Holds one observable rebuilding flag; composables reading isRebuilding recompose whenever
 * setRebuilding changes it.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class NestedDetailRebuildGate {
    /**
     * Starts false, meaning not rebuilding.
     */
    private var isRebuildingState by mutableStateOf(false)

    val isRebuilding: Boolean
        get() = isRebuildingState

    fun setRebuilding(rebuilding: Boolean) {
        isRebuildingState = rebuilding
    }
}
