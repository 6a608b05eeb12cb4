/*
 * Stores fifteen captured values and acts as a two-argument function over a Composer and an Int,
 * handing all of them to homeScreenDialog or posterOptionsDialog depending on id. Argument order
 * is fixed: text, seven flags, four callbacks, three Ints, then the Composer and the call's Int.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.components.posteroptions.posterOptionsDialog

class HomeScreenKtExternalSyntheticLambda43(
    val text: String,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val fourthFlag: Boolean,
    val fifthFlag: Boolean,
    val sixthFlag: Boolean,
    val seventhFlag: Boolean,
    val firstCallback: () -> Unit,
    val secondCallback: () -> Unit,
    val thirdCallback: () -> Unit,
    val fourthCallback: () -> Unit,
    val firstValue: Int,
    val secondValue: Int,
    val thirdValue: Int,
    val id: Int
) : Function2<Any?, Any?, Any?> {

    // id selects which of the shared lambda bodies runs
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The Composer cast runs before id is checked, so a non-Composer first argument throws for
        // either branch.
        val composer = p1 as Composer
        return when (id) {
            0 -> homeScreenDialog(text, firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag, seventhFlag, firstCallback, secondCallback, thirdCallback, fourthCallback, firstValue, secondValue, thirdValue, composer, p2 as Int)
            else -> posterOptionsDialog(text, firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag, seventhFlag, firstCallback, secondCallback, thirdCallback, fourthCallback, firstValue, secondValue, thirdValue, composer, p2 as Int)
        }
    }
}
