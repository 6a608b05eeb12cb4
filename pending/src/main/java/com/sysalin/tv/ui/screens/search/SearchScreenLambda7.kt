/*
 * Forwards three untyped arguments to one of three search-screen callbacks, casting the stored
 * values and the arguments to the types that callback takes.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.ui.components.PosterCardStyle

/**
 * cardWidth holds a view model, a selection callback or a card style depending on the branch.
 * cardHeight is cast to MutableState only in branch 1.
 */
class SearchScreenLambda7(val cardWidth: Any?, val cardHeight: State<*>, val cornerRadius: Int) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // cornerRadius selects which of the shared lambda bodies runs
        return when (cornerRadius) {
            // Branches 0 and 2 read p1, p2 and p3 as item scope, composer and Int. Branch 1 reads
            // all three as strings.
            0 -> searchResultsItem(
                cardWidth as SearchViewModel,
                cardHeight,
                p1 as LazyItemScope,
                p2 as Composer,
                p3 as Int
            )
            1 -> onDiscoverSelectionChanged(
                cardWidth as (String, String, String) -> Unit,
                cardHeight as MutableState<*>,
                p1 as String,
                p2 as String,
                p3 as String
            )
            else -> posterCardItem(
                cardWidth as PosterCardStyle,
                cardHeight,
                p1 as LazyItemScope,
                p2 as Composer,
                p3 as Int
            )
        }
    }

}
