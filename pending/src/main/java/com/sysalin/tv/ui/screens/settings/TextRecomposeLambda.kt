/*
 * Restarts the body-content composable (classId 0) or the screen header (any other classId). It
 * uses the stored text, modifier, changed and defaultFlags, plus the Composer and int from the
 * call.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class TextRecomposeLambda(
    val text: String,
    val modifier: Modifier,
    val changed: Int,
    val defaultFlags: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    // classId selects which composable is restarted
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                return bodyContentRestart(text, modifier, changed, defaultFlags, composer, intValue)
            }
            else -> {
                val composer = o as Composer
                val intValue = o1 as Int
                return screenHeaderRestart(text, modifier, changed, defaultFlags, composer, intValue)
            }
        }
    }
}
