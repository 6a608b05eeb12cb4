/*
 * Plain, non-serializable holder pairing a list of watched items with a set of fully watched
 * series keys.
 */
package com.sysalin.tv.data.simkl

import com.sysalin.tv.domain.model.WatchedItem

data class SimklWatchedProjection(
    val items: List<WatchedItem>,
    val fullyWatchedSeriesKeys: Set<String>
)
