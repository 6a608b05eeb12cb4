package com.sysalin.tv.data.trailer

/** Breaks ties of [previous] by descending score. */
internal fun thenByScoreDescending(
    previous: Comparator<StreamCandidate>,
): Comparator<StreamCandidate> = Comparator { a, b ->
    when (val primary = previous.compare(a, b)) {
        // Operands are swapped so a score of 9 sorts ahead of a score of 5.
        0 -> (b.score).compareTo(a.score)
        else -> primary
    }
}
