/*
 * A no-argument function object that hands its captured State<String?> to one of nine top-level
 * functions chosen by classId.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State

internal class ClassicHomeContentLambda7(
    private val state: State<String?>,
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 7 map one-to-one; 8 and any other value, negatives included, reach
        // modernHomeContentState8.
        return when (classId) {
            0 -> classicHomeContentState0(state)
            1 -> classicHomeContentState1(state)
            2 -> classicHomeContentState2(state)
            3 -> classicHomeContentState3(state)
            4 -> modernHomeContentState4(state)
            5 -> modernHomeContentState5(state)
            6 -> modernHomeContentState6(state)
            7 -> modernHomeContentState7(state)
            else -> modernHomeContentState8(state)
        }
    }
}
