/*
 * Click callback bound to one SearchFilter, so invoking it reports that filter to onFilterChange.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchFilter

// Clique no chip de filtro.
internal class FilterChipClick(private val onFilterChange: (SearchFilter) -> Unit, private val filter: SearchFilter) : () -> Unit {
    override operator fun invoke() = onFilterChange(filter)
}
