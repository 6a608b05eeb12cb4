/*
 * Picks one of two behaviours per call by classId: 0 renders a poster grid item with the captured
 * card style, and any other value forwards three nullable strings to the captured item-click
 * function.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.components.PosterCardStyle
import kotlin.jvm.functions.Function3

/** Three-argument lambdas of the see-all screen, selected by [classId]. */
class CatalogSeeAllScreenLambda1(val captured: Any?, val classId: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (classId) {
            0 -> posterGridItem(captured as PosterCardStyle, p1 as LazyGridItemScope, p2 as Composer, p3 as Int)
            else -> invokeItemClick(captured as Function3<*, *, *, *>, p1 as String?, p2 as String?, p3 as String?)
        }
    }
}
