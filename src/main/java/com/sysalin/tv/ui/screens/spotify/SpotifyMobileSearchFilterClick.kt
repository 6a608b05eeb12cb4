/*
 * Binds a search filter to a no-argument click callback.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchFilter

internal fun filterClick(
    onFilterChange: (SearchFilter) -> Unit,
    filter: SearchFilter,
) = { onFilterChange(filter) }
