package com.sysalin.tv.domain.model

/** How the episode options overlay is presented over the detail and player screens. */
enum class EpisodeOptionsOverlayStyle {
    SIDE_PANEL,
    DIALOG
}
