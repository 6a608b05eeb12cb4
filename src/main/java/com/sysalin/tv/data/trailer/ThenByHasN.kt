package com.sysalin.tv.data.trailer

/** Breaks ties of [previous] by putting candidates without the n parameter first. */
internal fun thenByHasN(
    previous: Comparator<StreamCandidate>,
): Comparator<StreamCandidate> = Comparator { a, b ->
    when (val primary = previous.compare(a, b)) {
        // false sorts before true, so candidates whose hasN is false come first.
        0 -> (a.hasN).compareTo(b.hasN)
        else -> primary
    }
}
