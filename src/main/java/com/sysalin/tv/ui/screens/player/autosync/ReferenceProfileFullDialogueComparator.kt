/*
 * Orders reference profiles by fullDialogue, largest first, by comparing b's value before a's.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync.ReferenceProfile
import kotlin.comparisons.compareValues

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal class ReferenceProfileFullDialogueComparator<T> : Comparator<T> {
    /**
     * An element that is not a ReferenceProfile throws ClassCastException here.
     */
    override fun compare(a: T, b: T): Int = compareValues(
        (b as ReferenceProfile).fullDialogue,
        (a as ReferenceProfile).fullDialogue
    )
}
