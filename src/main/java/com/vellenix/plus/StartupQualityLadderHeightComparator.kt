package com.vellenix.plus

// Orders video formats by height, lowest first.
private class StartupQualityLadderHeightComparator<T> : Comparator<T> {
    /**
     * The cast fails with ClassCastException if any element is not a YtVideoFormat.
     */
    override fun compare(
        first: T,
        second: T,
    ): Int = compareValues(
        (first as YoutubeInnerTube.YtVideoFormat).height,
        (second as YoutubeInnerTube.YtVideoFormat).height,
    )
}
