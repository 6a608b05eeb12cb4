package com.sysalin.tv.ui.screens.settings

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal const val RAIL_FOCUS_DEBOUNCE_MS = 140L

internal suspend fun settingsScreenRailFocus(
    selectFocusedTab: (SettingsCategory) -> Unit,
    focusedTabCategory: MutableState<SettingsCategory?>,
    lastRailFocusChangeMs: MutableLongState,
) {
    val category = focusedTabCategory.value ?: return
    val now = SystemClock.uptimeMillis()
    val elapsed = now - lastRailFocusChangeMs.longValue
    lastRailFocusChangeMs.longValue = now
    // Elapsed time is measured from the previous rail focus change, which is updated even when
    // debouncing.
    if (elapsed > RAIL_FOCUS_DEBOUNCE_MS) {
        // Deliberate single-step focus change — apply immediately.
        selectFocusedTab(category)
    } else {
        // Rapid movement through the rail — debounce so the content pane
        // doesn't jitter with intermediate items.
        delay(RAIL_FOCUS_DEBOUNCE_MS)
        selectFocusedTab(category)
    }
}
