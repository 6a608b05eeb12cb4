/*
 * Two-argument composable with a changed value captured at construction and a second Int supplied
 * on each call. Both Ints go to actionRowContent for classId 0 and to actionButtonContent
 * otherwise.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer

class SpotifyScreenLambda4(val action: Function0<*>, val callback: Function1<*, *>, val changed: Int, val classId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val intValue = second as Int
        return when (classId) {
            0 -> actionRowContent(action, callback, changed, composer, intValue)
            else -> actionButtonContent(action, callback, changed, composer, intValue)
        }
    }
}
