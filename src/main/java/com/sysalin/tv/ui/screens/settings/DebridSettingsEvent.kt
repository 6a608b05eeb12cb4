/*
 * Sealed event type for debrid settings; ToggleEnabled carries the requested flag.
 */
package com.sysalin.tv.ui.screens.settings

sealed class DebridSettingsEvent {
    data class ToggleEnabled(val enabled: Boolean) : DebridSettingsEvent()
}
