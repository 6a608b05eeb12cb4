/*
 * Holds a display label paired with an integer value, visible only inside this file.
 */
package com.sysalin.tv.ui.screens.settings

private data class PresetOption(
    val label: String,
    val value: Int
)
