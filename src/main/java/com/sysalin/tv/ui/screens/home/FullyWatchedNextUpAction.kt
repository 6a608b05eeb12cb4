/*
 * Offers two options for a fully watched next-up entry; both keep it and differ only on the badge.
 */
package com.sysalin.tv.ui.screens.home

enum class FullyWatchedNextUpAction {
    KEEP_WITH_BADGE,
    KEEP_AND_CLEAR_BADGE
}
