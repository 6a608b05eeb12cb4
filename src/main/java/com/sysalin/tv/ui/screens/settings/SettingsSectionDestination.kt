package com.sysalin.tv.ui.screens.settings

/** Where a settings section opens: in the settings content pane, or on a screen of its own. */
enum class SettingsSectionDestination {
    Inline,
    External
}
