package com.sysalin.tv.data.trailer

/** Breaks ties of [previous] by the extractor's container preference. */
internal fun InAppYouTubeExtractor.thenByContainerPreference(
    previous: Comparator<StreamCandidate>,
): Comparator<StreamCandidate> = Comparator { a, b ->
    when (val primary = previous.compare(a, b)) {
        // A lower containerPreference value sorts first; equal values fall through to the next
        // comparator.
        0 -> containerPreference(a.ext).compareTo(containerPreference(b.ext))
        else -> primary
    }
}
