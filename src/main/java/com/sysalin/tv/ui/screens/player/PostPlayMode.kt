package com.sysalin.tv.ui.screens.player

/**
 * What the end of an episode turns into: the next episode starting by itself, or the "still
 * watching?" question after a run of them. This build's player asks before the next episode
 * instead (its prompt), so neither mode is entered.
 */
sealed interface PostPlayMode {
    data object AutoPlay : PostPlayMode

    data object StillWatching : PostPlayMode
}
