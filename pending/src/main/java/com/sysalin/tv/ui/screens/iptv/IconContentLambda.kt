/*
 * Wraps icon-and-label composable content as a (Composer, Int) callable, with a private variant
 * code that routes invoke to the live, Spotify or YouTube content function. The three public
 * constructors take the same values and differ only in parameter order, and that order alone picks
 * the variant.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.ui.screens.spotify.spotifyIconContent
import com.sysalin.tv.ui.screens.youtube.youtubeIconContent

/** Icon-and-label content shared by the live (0), Spotify (1) and YouTube (2) screens. */
class IconContentLambda private constructor(
    private val variant: Int,
    private val icon: ImageVector,
    private val label: String,
    private val color: Long,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val changed: Int,
) : (Composer, Int) -> Any? {

    /**
     * This order, with color, then flags, then onClick, selects variant 1, Spotify.
     */
    constructor(icon: ImageVector, label: String, color: Long, flags: Int, onClick: () -> Unit, changed: Int) :
        this(1, icon, label, color, onClick, flags, changed)

    /**
     * This order, with color, then onClick, then flags, selects variant 0, live.
     */
    constructor(icon: ImageVector, label: String, color: Long, onClick: () -> Unit, flags: Int, changed: Int) :
        this(0, icon, label, color, onClick, flags, changed)

    /**
     * Here onClick comes before color, which selects variant 2, YouTube.
     */
    constructor(icon: ImageVector, label: String, onClick: () -> Unit, color: Long, flags: Int, changed: Int) :
        this(2, icon, label, color, onClick, flags, changed)

    override fun invoke(composer: Composer, changedFlags: Int): Any? =
        when (variant) {
            // The stored values plus the caller's composer and change flags are passed to the
            // content function, and its result is returned.
            0 -> liveIconContent(icon, label, color, flags, onClick, changed, composer, changedFlags)
            1 -> spotifyIconContent(icon, label, color, flags, onClick, changed, composer, changedFlags)
            else -> youtubeIconContent(icon, label, color, flags, onClick, changed, composer, changedFlags)
        }
}
