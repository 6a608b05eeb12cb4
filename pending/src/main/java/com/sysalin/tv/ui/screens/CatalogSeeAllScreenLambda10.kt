/*
 * Routes a one-argument call by classId: 0 applies focus properties, and any other value hands a
 * Long to the load-more effect's companion onLongEmitted.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.ui.focus.FocusProperties
import kotlin.jvm.functions.Function1

/** One-argument lambdas of the see-all screen, selected by [classId]. */
class CatalogSeeAllScreenLambda10(val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> applyFocusProperties(p1 as FocusProperties)
            else -> CatalogSeeAllScreenLoadMoreEffect.onLongEmitted(p1 as Long)
        }
    }
}
