package com.sysalin.tv.ui.screens.player.autosync

/** How an auto-sync analysis ended; the player words its failure toast from it. */
enum class AutoSyncAnalysisOutcome {
    /** The video carries no subtitle timeline to align against (or it could not be read). */
    NO_REFERENCE,

    /** The selected subtitle could not be downloaded or held no timed cues. */
    SUBTITLE_UNAVAILABLE,

    /** No subtitle fitted the reference well enough to be applied. */
    NO_CONFIDENT_MATCH,

    /** A fitted timeline was found. */
    MATCHED,
}
