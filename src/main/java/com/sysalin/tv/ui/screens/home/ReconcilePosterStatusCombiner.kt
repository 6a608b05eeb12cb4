/*
 * Bundles the completed id set and the watched item list into one pair, unchanged.
 */
package com.sysalin.tv.ui.screens.home

internal class ReconcilePosterStatusCombiner {
    fun invoke(
        complete: Set<String>,
        items: List<com.sysalin.tv.domain.model.WatchedItem>
    ): Pair<Set<String>, List<com.sysalin.tv.domain.model.WatchedItem>> {
        return complete to items
    }
}
