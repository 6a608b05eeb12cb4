/*
 * Runs a no-argument call chosen by classId: 0 passes the captured function to
 * composeReorderableItemCallback, and any other value returns the captured grid state's last
 * visible index and total item count.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlin.jvm.functions.Function0

/** Captured no-argument lambdas of the see-all screen, selected by [classId]. */
class CatalogSeeAllScreenLambda2(val captured: Any?, val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> composeReorderableItemCallback(captured as Function0<*>)
            else -> CatalogSeeAllScreenLoadMoreEffect.lastVisibleIndexAndTotal(captured as LazyGridState)
        }
    }
}
