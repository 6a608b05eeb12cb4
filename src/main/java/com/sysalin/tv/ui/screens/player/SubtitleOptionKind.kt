package com.sysalin.tv.ui.screens.player

/** Where a subtitle option comes from: a text track of the stream, or an addon's subtitle file. */
enum class SubtitleOptionKind {
    INTERNAL,
    ADDON,
}
