package com.sysalin.tv.data.local

/** How catalog posters are laid out: the standard rows or a grid. Stored by name. */
enum class ViewModePreference {
    STANDARD,
    GRID
}
