package com.sysalin.tv.ui.screens.player

import androidx.media3.extractor.text.CuesWithTiming

/** Cues parsed from an addon subtitle for the sidecar renderer, the mime they were read as, and by which parser ("media3", "lenient" or "none"). */
data class SidecarParseResult(
    val cues: List<CuesWithTiming>,
    val effectiveMime: String,
    val source: String,
)
