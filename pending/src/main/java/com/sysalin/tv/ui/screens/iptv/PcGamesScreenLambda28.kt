/*
 * Wraps text, a modifier, a Boolean flag, an action and two change masks into a Function2
 * composable lambda that renders either the PC games label or the live reminder label.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared composable lambda; classId picks which captured body runs.
class PcGamesScreenLambda28 private constructor(
    val classId: Int,
    val text: String,
    val modifier: Modifier,
    val flag: Boolean,
    val function: Function0<*>,
    val changed: Int,
    val changed1: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The signature (String, Modifier, Boolean, ...) yields classId 0, so overload resolution on
     * argument order alone chooses the body.
     */
    constructor(
        text: String,
        modifier: Modifier,
        flag: Boolean,
        function: Function0<*>,
        i: Int,
        i1: Int
    ) : this(0, text, modifier, flag, function, i, i1)

    /**
     * Swapping flag and modifier selects this overload and classId 1; the fields end up in the
     * same slots either way.
     */
    constructor(
        text: String,
        flag: Boolean,
        modifier: Modifier,
        function: Function0<*>,
        i: Int,
        i1: Int
    ) : this(1, text, modifier, flag, function, i, i1)

    /**
     * Both label bodies receive identical arguments; only classId separates them.
     */
    override fun invoke(p0: Any?, p1: Any?): Any {
        return when (this.classId) {
            0 -> pcGamesLabelContent(
                text,
                modifier,
                flag,
                function,
                changed,
                changed1,
                p0 as Composer,
                p1 as Int
            )

            else -> liveReminderLabelContent(
                text,
                modifier,
                flag,
                function,
                changed,
                changed1,
                p0 as Composer,
                p1 as Int
            )
        }
    }
}
