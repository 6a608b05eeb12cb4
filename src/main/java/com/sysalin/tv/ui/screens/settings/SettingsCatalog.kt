/*
 * Decides which settings categories are shown, in enum order, and where group dividers fall.
 * Filter first, then call startsNewGroup on the filtered list.
 */
package com.sysalin.tv.ui.screens.settings

/**
 * False at index 0. For groups A, A, B, index 2 returns true. The index must lie within the list.
 */
internal fun List<SettingsCategory>.startsNewGroup(index: Int): Boolean {
    return index > 0 && this[index - 1].group != this[index].group
}

internal fun visibleSettingsCategories(
    isPrimaryProfile: Boolean,
    isEssentialMode: Boolean,
    isDebugBuild: Boolean,
    isWatchPartyAvailable: Boolean = false,
    iptvMode: Boolean = false
): List<SettingsCategory> {
    // IPTV mode keeps only these categories.
    val iptvModeCategories = setOf(
        SettingsCategory.ACCOUNT,
        SettingsCategory.PARENTAL,
        SettingsCategory.PLAYBACK,
        SettingsCategory.ABOUT,
        SettingsCategory.APP_PERMISSIONS
    )
    // A category is kept only if it passes all three checks.
    return SettingsCategory.entries.filter { category ->
        // PARENTAL is only shown in IPTV mode; the remaining rows are the
        // profile/feature/debug gates.
        (iptvMode || category != SettingsCategory.PARENTAL) &&
            (!iptvMode || category in iptvModeCategories) && when (category) {
            // Even in IPTV mode, ACCOUNT still needs the primary profile.
            SettingsCategory.ACCOUNT,
            SettingsCategory.PROFILES -> isPrimaryProfile
            SettingsCategory.WATCH_PARTY -> isWatchPartyAvailable
            SettingsCategory.DEBUG -> isDebugBuild && !isEssentialMode
            // Hidden in every mode.
            SettingsCategory.EXPERIENCE -> false
            else -> true
        }
    }
}
