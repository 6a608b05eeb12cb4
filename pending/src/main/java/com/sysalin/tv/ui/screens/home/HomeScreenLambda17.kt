/*
 * Supplies action button row content. It passes the two Boolean flags fixed at construction, plus
 * the RowScope, Composer and change mask it is invoked with, to either the home meta buttons or
 * the poster options buttons.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.components.posteroptions.posterOptionsActionButtons

/** Row content lambdas bound to two flags, chosen by [classId]. */
class HomeScreenLambda17(
    val classId: Int,
    val firstFlag: Boolean,
    val secondFlag: Boolean
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val id = classId
        // All three casts run before the branch, so every classId needs a RowScope, a Composer and
        // an Int.
        val scope = first as RowScope
        val composer = second as Composer
        val changed = third as Int
        // classId 0 selects the home meta buttons; any other value selects the poster options
        // buttons.
        return when (id) {
            0 -> homeMetaActionButtons(firstFlag, secondFlag, scope, composer, changed)
            else -> posterOptionsActionButtons(firstFlag, secondFlag, scope, composer, changed)
        }
    }
}
