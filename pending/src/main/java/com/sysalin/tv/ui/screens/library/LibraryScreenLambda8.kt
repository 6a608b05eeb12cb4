/*
 * Reads the captured mutable state through one of four readers chosen by classId. Values 0, 1 and
 * 2 pick the first three readers, and any other value picks the fourth.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState

/** State reading lambda; [classId] selects which reader is used. */
class LibraryScreenLambda8(
    val classId: Int,
    val state: MutableState<Any?>,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> readStateFirst(state)
            1 -> readStateSecond(state)
            2 -> readStateThird(state)
            else -> readStateFourth(state)
        }
    }
}
