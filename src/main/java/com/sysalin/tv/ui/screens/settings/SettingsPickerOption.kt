/*
 * One picker choice: a typed value, its title, and optional description, trailing text and title
 * font.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.text.font.FontFamily

internal data class SettingsPickerOption<T>(
    val value: T,
    val title: String,
    val description: String? = null,
    val trailing: String? = null,
    val titleFontFamily: FontFamily? = null,
)
