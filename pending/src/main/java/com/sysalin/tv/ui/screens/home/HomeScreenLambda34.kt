/*
 * Two-argument functions with no captured state. Three of them build keys from two Strings, and
 * two compare a pair of values of the same type: modern presentation inputs or continue watching
 * items.
 */
package com.sysalin.tv.ui.screens.home

/** Two-argument callbacks and comparisons without captured state, chosen by [classId]. */
class HomeScreenLambda34(val classId: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (classId) {
            0 -> homeScreenFocusKey(first as String, second as String)
            1 -> samePresentationStructure(
                first as ModernHomePresentationInput,
                second as ModernHomePresentationInput
            )
            2 -> homeScreenSectionKey(first as String, second as String)
            // Branches 3 and 4 both compare ContinueWatchingItem pairs but through different
            // helpers, so swapping these ids changes which sameness test applies.
            3 -> sameContinueWatchingVideo(first as ContinueWatchingItem, second as ContinueWatchingItem)
            else -> sameContinueWatchingEntry(first as ContinueWatchingItem, second as ContinueWatchingItem)
        }
    }
}
