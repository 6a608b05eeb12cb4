package com.sysalin.tv.ui.screens.player

/** The rail of the subtitle overlay that holds focus: the overlay's own [OverlayFocusRail]. */
internal typealias SubtitleRail = OverlayFocusRail
