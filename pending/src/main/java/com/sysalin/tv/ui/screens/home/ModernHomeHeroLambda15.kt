/*
 * Binds two boolean states into a no-argument function that passes both, in the same order, to one
 * of five handlers chosen by classId.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState

class ModernHomeHeroLambda15(
    private val first: MutableState<Boolean>, private val second: MutableState<Boolean>, private val classId: Int,
) : () -> Unit {
    /**
     * Ids 0 to 3 select fixed handlers, and any other id runs contentLambda3.
     */
    override fun invoke(): Unit = when(classId) {
        0 -> heroLambda13(first, second)
        1 -> contentLambda0(first, second)
        2 -> contentLambda1(first, second)
        3 -> contentLambda2(first, second)
        else ->
        contentLambda3(first, second)
    }
}
