package com.sysalin.tv.ui.screens.player.autosync

// Accepts a loaded subtitle and does nothing with it.
private class LoadedSubtitleSink {
    /**
     * Returns Unit at once, for use wherever a suspending subtitle consumer is required.
     */
    suspend operator fun invoke(subtitle: AutomaticSubtitleSync.LoadedSubtitle) = Unit
}
