/*
 * A two-argument restart callback that keeps up to three untyped values and two ints, then
 * re-invokes one of three composable calls with the Composer and flags it is given. The classId
 * chosen at construction decides how first, second and third are cast.
 */
package com.sysalin.tv.ui.screens.account

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Shared restart callback; classId selects which composable call is re-run.
class AuthQrSignInScreenCallbacks(
    val intA: Int,
    val intB: Int,
    val classId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Argument order differs from the primary constructor, and classId is fixed at 2 so this
     * always takes the pinnable-item branch.
     */
    constructor(first: Any?, intA: Int, second: LazyLayoutPinnedItemList, third: ComposableLambdaImpl, intB: Int) :
        this(intA, intB, 2, first, second, third)

    /**
     * Casts happen only here, so a value of the wrong type for its classId fails at invocation,
     * not at construction.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> authQrSignInLambda1(first as (() -> Unit), second as (() -> Unit), third as (AccountViewModel), intA, intB, p1 as Composer, p2 as (Int))
        1 -> {
            // intA supplies the changed flags, with its low bit forced on, and intB is passed
            // through unchanged as the last argument.
            BoxWithConstraints(first as (Modifier), second as (Alignment), third as (ComposableLambdaImpl), p1 as Composer, updateChangedFlags(intA or 1), intB)
            Unit
        }
        else -> {
            // Here the roles of the ints swap: intA is the item index and intB supplies the
            // changed flags.
            LazyLayoutPinnableItem(first, intA, second as (LazyLayoutPinnedItemList), third as (ComposableLambdaImpl), p1 as Composer, updateChangedFlags(intB or 1))
            Unit
        }
    }
}
