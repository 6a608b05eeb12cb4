/*
 * Holds the full argument set of the hero carousel composables and replays it when invoked with a
 * composer and change bits. classId 0 calls heroCarouselFocusContent, and any other value calls
 * heroCarouselSecondaryContent, both with identical arguments.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.ui.util.StableList

/**
 * The constructor is public, so classId is not range-checked, and every value other than 0 falls
 * to the second branch.
 */
class HeroCarouselKtExternalSyntheticLambda3(
    val items: StableList<*>,
    val firstCallback: (Any?) -> Unit,
    val secondCallback: (Any?) -> Unit,
    val thirdCallback: (Any?) -> Unit,
    val focusRequester: FocusRequester,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val floatValue: Float,
    val intValue: Int,
    val thirdFlag: Boolean,
    val list: List<*>,
    val firstMap: Map<*, *>,
    val secondMap: Map<*, *>,
    val fourthCallback: (Any?) -> Unit,
    val modifier: Modifier,
    val changedFlags: Int,
    val changedFlags1: Int,
    val defaultFlags: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The two stored change words, changedFlags and changedFlags1, are forwarded as stored,
     * alongside the changed value passed in by the caller.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // This cast throws unless composer is a Composer, and the later cast of changed likewise
        // requires an Int.
        val currentComposer = composer as Composer
        return when (classId) {
            0 -> heroCarouselFocusContent(items, firstCallback, secondCallback, thirdCallback, focusRequester, firstFlag, secondFlag, floatValue, intValue, thirdFlag, list, firstMap, secondMap, fourthCallback, modifier, changedFlags, changedFlags1, defaultFlags, currentComposer, changed as Int)
            else -> heroCarouselSecondaryContent(items, firstCallback, secondCallback, thirdCallback, focusRequester, firstFlag, secondFlag, floatValue, intValue, thirdFlag, list, firstMap, secondMap, fourthCallback, modifier, changedFlags, changedFlags1, defaultFlags, currentComposer, changed as Int)
        }
    }
}
