/*
 * Sends a recompose call, which carries a composer and an integer, to one of four icon-action
 * functions. The stored vector, label, click callback and integer go with it.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.ui.screens.spotify.recomposeSpotifyIconAction
import com.vellenix.plus.recomposeYoutubeIconAction

// Shared recompose lambda for icon actions; classId selects which body runs.
class MobileDetailLambda18 : (Any?, Any?) -> Any? {
    val classId: Int
    val captured0: ImageVector
    val captured1: String
    val captured2: () -> Unit
    val captured3: Int

    /**
     * Takes classId from the last argument. A value of 0 or 1 picks that branch, 2 picks the
     * third, and any other value reaches the final branch.
     */
    constructor(vector: ImageVector, s: String, function: () -> Unit, i: Int, i1: Int) {
        classId = i1
        captured0 = vector
        captured1 = s
        captured2 = function
        captured3 = i
    }

    /**
     * Fixes classId to 2, so this form always reaches the third branch. Only the swapped order of
     * the string and vector parameters tells this overload apart from the other one.
     */
    constructor(s: String, vector: ImageVector, function: () -> Unit, i: Int) {
        classId = 2
        captured1 = s
        captured0 = vector
        captured2 = function
        captured3 = i
    }

    public override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> recomposeDetailIconAction(captured0, captured1, captured2, captured3, p1 as Composer, p2 as Int)
        1 -> recomposeComponentIconAction(captured0, captured1, captured2, captured3, p1 as Composer, p2 as Int)
        2 -> recomposeSpotifyIconAction(captured0, captured1, captured2, captured3, p1 as Composer, p2 as Int)
        else -> recomposeYoutubeIconAction(captured0, captured1, captured2, captured3, p1 as Composer, p2 as Int)
    }
}
