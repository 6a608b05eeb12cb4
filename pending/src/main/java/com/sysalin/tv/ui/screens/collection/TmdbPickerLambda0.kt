/*
 * Packs the arguments for one of two composable bodies into a single (Composer, Int) function and
 * picks the body by classId: 0 renders recomposeTmdbFilterField and any other value renders
 * recomposeTmdbFilterRow. The two secondary constructors differ only in where onValueChange sits
 * in their parameter lists, and each one fixes classId, so the argument order used at the call
 * site decides which body runs.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.Composer

class TmdbPickerLambda0(
    private val classId: Int,
    private val stringA: String,
    private val stringB: String,
    private val onValueChange: (String) -> Unit,
    private val stringC: String,
    private val stringD: String,
    private val changedFlags: Int,
) : (Composer, Int) -> Any? {

    /**
     * Sets classId to 0, so invoke calls recomposeTmdbFilterField.
     */
    constructor(
        stringA: String,
        stringB: String,
        onValueChange: (String) -> Unit,
        stringC: String,
        stringD: String,
        changedFlags: Int,
    ) : this(
        classId = 0,
        stringA = stringA,
        stringB = stringB,
        onValueChange = onValueChange,
        stringC = stringC,
        stringD = stringD,
        changedFlags = changedFlags,
    )

    /**
     * Sets classId to 1, so invoke calls recomposeTmdbFilterRow.
     */
    constructor(
        stringA: String,
        stringB: String,
        stringC: String,
        stringD: String,
        onValueChange: (String) -> Unit,
        changedFlags: Int,
    ) : this(
        classId = 1,
        stringA = stringA,
        stringB = stringB,
        onValueChange = onValueChange,
        stringC = stringC,
        stringD = stringD,
        changedFlags = changedFlags,
    )

    /**
     * Both targets get the captured changedFlags together with the changed value passed to this
     * call.
     */
    override fun invoke(composer: Composer, changed: Int): Any? {
        return when (classId) {
            0 -> recomposeTmdbFilterField(stringA, stringB, stringC, stringD, onValueChange, changedFlags, composer, changed)
            else -> recomposeTmdbFilterRow(stringA, stringB, stringC, stringD, onValueChange, changedFlags, composer, changed)
        }
    }

}
