package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState

// Scroll-position query on a list state; classId selects the query.
class MetaDetailsScreenLambda140(@JvmField val listState: LazyListState, @JvmField val classId: Int) : () -> Any? {
    /**
     * Each branch reads the captured list state when invoked rather than caching a value.
     */
    public override fun invoke(): Any? {
        return when (classId) {
            0 -> isLastItemVisible(listState)
            1 -> isEpisodesRowScrolled(listState)
            else -> isHeaderInParallaxRange(listState)
        }
    }
}
