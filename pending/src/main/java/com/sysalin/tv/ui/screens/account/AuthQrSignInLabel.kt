/*
 * A two-argument callback that forwards a label's text, two longs and an int to one of two
 * composable bodies.
 */
package com.sysalin.tv.ui.screens.account

import androidx.compose.runtime.Composer

// Shared composable callback; classId selects which screen's content is drawn.
class AuthQrSignInLabel(
    val text: String,
    val longA: Long,
    val longB: Long,
    val intA: Int,
    val classId: Int,
) : (Any?, Any?) -> Any? {


    /**
     * p1 must be a Composer and p2 an Int, or the cast throws; any nonzero classId draws the
     * server connection content.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> authQrSignInLambda21(text, longA, longB, intA, p1 as Composer, p2 as (Int))
        else -> serverConnectionDialogsLambda21(text, longA, longB, intA, p1 as Composer, p2 as (Int))
    }
}
