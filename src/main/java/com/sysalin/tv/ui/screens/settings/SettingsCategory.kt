package com.sysalin.tv.ui.screens.settings

/**
 * The settings sections in rail order. [group] numbers the rail's groups: a divider is drawn where
 * it changes from one listed category to the next.
 */
enum class SettingsCategory(val group: Int) {
    ACCOUNT(0),
    PROFILES(0),
    PARENTAL(0),
    EXPERIENCE(1),
    PLAYBACK(1),
    COLLECTIONS(1),
    INTEGRATION(2),
    WATCH_PARTY(2),
    APP_PERMISSIONS(3),
    ABOUT(3),
    DEBUG(4)
}
