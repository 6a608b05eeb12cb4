package com.sysalin.tv.domain.model

/**
 * How a collection's folders are shown: tabs over a grid, one row per folder, or the home
 * layout's own presentation.
 */
enum class FolderViewMode {
    TABBED_GRID,
    ROWS,
    FOLLOW_LAYOUT
}
