package com.sysalin.tv.ui.screens.collection

/**
 * A [Function0] that selects a specific genre.
 *
 * It holds references to the lambda and the genre string, and is remembered
 * keyed on both so the same callback instance is reused across recompositions.
 */
internal class GenreSelectCallback(
    private val onSelect: (String) -> Unit,
    private val genre: String,
) : () -> Unit {
    /**
     * A class instead of a lambda gives a stable instance per (onSelect, genre) pair, so the card
     * sees an unchanged callback.
     */
    override fun invoke() = onSelect(genre)
}
