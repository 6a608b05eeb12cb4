/*
 * Orders ReferenceTrack items so non-SDH tracks come before SDH ones.
 */
package com.sysalin.tv.ui.screens.player.autosync

class ReferenceTrackNonSdhFirst<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // SDH maps to 1 and non-SDH to 0, so two tracks of the same kind tie.
        return compareValues(
            if (AutomaticSubtitleSync.isSdhReferenceTrack(a as ReferenceTrack)) 1 else 0,
            if (AutomaticSubtitleSync.isSdhReferenceTrack(b as ReferenceTrack)) 1 else 0,
        )
    }
}
