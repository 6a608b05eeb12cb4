/*
 * Routes a two-argument call to one of fourteen home screen helpers, picking the helper from the
 * classId fixed at construction. Each branch casts both arguments to that helper's parameter
 * types, so passing the wrong types for a classId fails with a ClassCastException rather than
 * giving a wrong result.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.saveable.SaverScope
import com.sysalin.tv.domain.model.MetaPreview

/** Two-argument home screen callbacks without captured state, chosen by [classId]. */
class HomeScreenLambda0(val classId: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        // Any classId outside 0 to 12, negatives included, falls to the last branch, which needs
        // an Int and a HeroCarouselRow.
        return when (classId) {
            0 -> homeScreenItemKey(first as String, second as String)
            1 -> continueWatchingSettingsUnchanged(
                first as ContinueWatchingSettingsSnapshot,
                second as ContinueWatchingSettingsSnapshot
            )
            2 -> classicHomeRowKey(first as Int, second as HomeRow)
            3 -> classicHomeItemKey(first as String, second as String)
            4 -> classicHomePosterKey(first as MetaPreview, second as String)
            5 -> gridHomeItemKey(first as String, second as String)
            6 -> gridHomePosterKey(first as MetaPreview, second as String)
            // Branches 7 and 8 get the grid span scope first and the item as a Pair whose element
            // types are not checked here.
            7 -> gridHomeRowSpan(first as LazyGridItemSpanScope, second as Pair<*, *>)
            8 -> gridHomeSectionSpan(first as LazyGridItemSpanScope, second as Pair<*, *>)
            9 -> homeScreenRowKey(first as String, second as String)
            // Branch 10 is the one branch given a SaverScope, which it pairs with the
            // HomeScreenFocusState to save.
            10 -> saveHomeScreenFocusState(first as SaverScope, second as HomeScreenFocusState)
            11 -> modernHomePosterKey(first as MetaPreview, second as String)
            12 -> modernHomeItemKey(first as String, second as String)
            else -> modernHomeRowKey(first as Int, second as HeroCarouselRow)
        }
    }
}
