package com.sysalin.tv.ui.screens.settings

/**
 * The settings sections in rail order. [group] is the rail group each belongs to: a divider is
 * drawn where it changes from one listed category to the next.
 */
enum class SettingsCategory(internal val group: SettingsRailGroup) {
    ACCOUNT(SettingsRailGroup.YOU),
    PROFILES(SettingsRailGroup.YOU),
    PARENTAL(SettingsRailGroup.YOU),
    EXPERIENCE(SettingsRailGroup.LOOK),
    COLLECTIONS(SettingsRailGroup.LOOK),
    PLAYBACK(SettingsRailGroup.WATCH),
    INTEGRATION(SettingsRailGroup.SERVICES),
    WATCH_PARTY(SettingsRailGroup.SERVICES),
    APP_PERMISSIONS(SettingsRailGroup.SYSTEM),
    ABOUT(SettingsRailGroup.SYSTEM),
    DEBUG(SettingsRailGroup.SYSTEM)
}
