package com.sysalin.tv.ui.screens.detail

// Maps every item to null.
object EpisodeSeasonNullKey : (Any?) -> Nothing? {
    /**
     * A null key lets the list fall back to position-based keys.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
