/*
 * Defines the closed set of debug-settings actions, each carrying its toggle flag, tier,
 * credentials or item count, so a `when` over them can be exhaustive.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.MemberTier

sealed class DebugSettingsEvent {
    data class ToggleBufferLogs(val enabled: Boolean) : DebugSettingsEvent()
    data class ToggleComposeHighlighter(val enabled: Boolean) : DebugSettingsEvent()
    data class ToggleSyncCodeFeatures(val enabled: Boolean) : DebugSettingsEvent()
    data class ToggleAccountTab(val enabled: Boolean) : DebugSettingsEvent()
    /**
     * The tier is nullable, so selecting no tier at all is a valid event, distinct from any
     * `MemberTier` value.
     */
    data class SelectMemberTier(val tier: MemberTier?) : DebugSettingsEvent()
    data class SignIn(val email: String, val password: String) : DebugSettingsEvent()
    data class GenerateLibraryItems(val count: Int) : DebugSettingsEvent()
}
