/*
 * Captures a Float, a Modifier and two Ints and forwards them, with the Composer and flag Int, to
 * the body chosen by classId.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.ui.screens.iptv.PcGamesScreenKt

// One class backs two composable lambdas; classId selects which body runs.
class PartyUiKtExternalSyntheticLambda6 private constructor(
    val classId: Int,
    val floatValue: Float,
    val modifier: Modifier,
    val firstInt: Int,
    val secondInt: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Putting the Float first selects classId 0. The parameter types are the same as in the other
     * constructor, so only their order tells the two overloads apart.
     */
    constructor(floatValue: Float, modifier: Modifier, firstInt: Int, secondInt: Int) :
        this(0, floatValue, modifier, firstInt, secondInt)

    /**
     * Putting the Modifier first selects classId 1, so swapping the first two arguments at a call
     * site switches the target without any error.
     */
    constructor(modifier: Modifier, floatValue: Float, firstInt: Int, secondInt: Int) :
        this(1, floatValue, modifier, firstInt, secondInt)

    override fun invoke(composerObject: Any?, flagsObject: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = composerObject as Composer
                val intValue = flagsObject as Int
                return PartyUiKt.`ArcRevealBlock_4de69d0c$lambda$125`(floatValue, modifier, firstInt, secondInt, composer, intValue)
            }
            else -> {
                val composer = composerObject as Composer
                val intValue = flagsObject as Int
                return PcGamesScreenKt.`$r8$lambda$jhQLu5Yz3c8naxt5HD93NtAzwJU`(floatValue, modifier, firstInt, secondInt, composer, intValue)
            }
        }
    }
}
