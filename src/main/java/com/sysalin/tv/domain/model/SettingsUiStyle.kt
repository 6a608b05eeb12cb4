package com.sysalin.tv.domain.model

/** Look of the settings screens: CLASSIC pill rows, or the flat ZEN and HORIZON styles. */
enum class SettingsUiStyle {
    CLASSIC,
    ZEN,
    HORIZON
}
