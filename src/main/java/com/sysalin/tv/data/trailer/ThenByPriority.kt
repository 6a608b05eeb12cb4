package com.sysalin.tv.data.trailer

/** Breaks ties of [previous] by ascending priority. */
internal fun thenByPriority(
    previous: Comparator<StreamCandidate>,
): Comparator<StreamCandidate> = Comparator { a, b ->
    when (val primary = previous.compare(a, b)) {
        // Lower priority numbers sort first; equal priorities leave the pair tied.
        0 -> (a.priority).compareTo(b.priority)
        else -> primary
    }
}
