/*
 * A three-argument function object with four untyped captures. Id 0 casts them to two functions
 * and two states and calls the migration handler with three String arguments. Any other id casts
 * them to a shape, depth style, grid action and String, and calls a discover-section body that
 * takes ColumnScope, Composer and Int.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.CardDepthStyle

class SearchScreenKtExternalSyntheticLambda53(
    classId: Int,
    value: Any?,
    value1: Any?,
    value2: Any?,
    value3: Any?
) : (Any?, Any?, Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    /**
     * The untyped slots let both ids share storage. A constructor call with values in the wrong
     * slots compiles, and only fails with ClassCastException when invoked.
     */
    @JvmField
    val `f$0`: Any? = value

    @JvmField
    val `f$1`: Any? = value1

    @JvmField
    val `f$2`: Any? = value2

    @JvmField
    val `f$3`: Any? = value3

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> SearchScreenKt.`lambda$migrateIfNeeded$3`(
                `f$0` as Function1<*, *>,
                `f$1` as Function3<*, *, *, *>,
                `f$2` as MutableState<*>,
                `f$3` as State<*>,
                p1 as String,
                p2 as String,
                p3 as String
            )
            else -> SearchDiscoverSectionKt.`lambda$SearchDiscoverSection$2$1`(
                `f$0` as RoundedCornerShape,
                `f$1` as CardDepthStyle,
                `f$2` as DiscoverGridAction,
                `f$3` as String,
                p1 as ColumnScope,
                p2 as Composer,
                p3 as Int
            )
        }
    }
}
