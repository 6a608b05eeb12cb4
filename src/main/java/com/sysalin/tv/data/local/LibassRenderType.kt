package com.sysalin.tv.data.local

/** How libass subtitles are drawn over the video. Stored by name. */
enum class LibassRenderType {
    CUES,
    EFFECTS_CANVAS,
    EFFECTS_OPEN_GL,
    OVERLAY_CANVAS,
    OVERLAY_OPEN_GL
}
