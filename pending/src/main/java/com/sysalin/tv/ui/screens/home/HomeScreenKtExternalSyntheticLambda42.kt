/*
 * Holds eleven captured values and acts as a three-argument function over a ColumnScope, a
 * Composer and an Int, forwarding all of them to one of two footer functions picked by id,
 * captured values first in constructor order.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.components.posteroptions.posterOptionsFooter

class HomeScreenKtExternalSyntheticLambda42(
    val firstCallback: () -> Unit,
    val focusRequester: FocusRequester,
    val firstFlag: Boolean,
    val secondCallback: () -> Unit,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val fourthFlag: Boolean,
    val thirdCallback: () -> Unit,
    val fifthFlag: Boolean,
    val sixthFlag: Boolean,
    val seventhFlag: Boolean,
    val id: Int
) : Function3<Any?, Any?, Any?, Any?> {

    // id selects which of the shared lambda bodies runs
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Casts happen before the branch, so a wrong argument type throws for every id.
        val scope = p1 as ColumnScope
        val composer = p2 as Composer
        return when (id) {
            // Only id 0 lands here; any other value, such as 1 or -2, goes to posterOptionsFooter.
            0 -> homeScreenFooter(firstCallback, focusRequester, firstFlag, secondCallback, secondFlag, thirdFlag, fourthFlag, thirdCallback, fifthFlag, sixthFlag, seventhFlag, scope, composer, p3 as Int)
            else -> posterOptionsFooter(firstCallback, focusRequester, firstFlag, secondCallback, secondFlag, thirdFlag, fourthFlag, thirdCallback, fifthFlag, sixthFlag, seventhFlag, scope, composer, p3 as Int)
        }
    }
}
