/*
 * Enumerates three tones in declaration order: Info, then Warning, then Danger.
 */
package com.sysalin.tv.ui.screens.settings

internal enum class SettingsNoteTone {
    Info,
    Warning,
    Danger,
}
