/*
 * Stores a String, a Modifier, a callback and three Ints. When invoked with a Composer and an Int,
 * it passes them all to one MainActivityKt handler, since it keeps no `$r8$classId`.
 */
package com.sysalin.tv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Parameter order differs from field order: i becomes `f$1`, i1 becomes `f$4` and i2 becomes
 * `f$5`, which is the order the handler receives them.
 */
class `MainActivityKt$$ExternalSyntheticLambda34`(
    i: Int,
    i1: Int,
    i2: Int,
    modifier: Modifier,
    s: String,
    function: Function0<Unit>
) : Function2<Any?, Any?, Any?> {
    @JvmField
    val `f$0`: String = s

    @JvmField
    val `f$1`: Int = i

    @JvmField
    val `f$2`: Modifier = modifier

    @JvmField
    val `f$3`: Function0<Unit> = function

    @JvmField
    val `f$4`: Int = i1

    @JvmField
    val `f$5`: Int = i2

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        val intValue = o1 as Int
        return MainActivityKt.`$r8$lambda$aDNXAJ9vN6l6DQ_7N2TKNYnzM84`(
            `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, composer, intValue
        )
    }
}
