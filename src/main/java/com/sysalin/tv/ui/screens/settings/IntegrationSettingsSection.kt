/*
 * Lists the five integration settings sections as fixed constants.
 */
package com.sysalin.tv.ui.screens.settings

internal enum class IntegrationSettingsSection {
    Hub,
    Debrid,
    Tmdb,
    MdbList,
    AnimeSkip,
}
