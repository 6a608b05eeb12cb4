package com.sysalin.tv.ui.screens.player.autosync

/** An addon subtitle the auto-sync may load and fit: its URL and language. */
data class AutoSyncSubtitleCandidate(
    val url: String,
    val language: String,
)
