/*
 * Captures an index with a mutable state or a text layout; each public constructor fixes classId,
 * so target matches the cast in invoke.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * Shared no-argument callback; the constructor used decides which body runs.
 */
class MobileComponentsLambda8 private constructor(
    val classId: Int,
    val index: Int,
    val target: Any?,
) : () -> Any? {
    constructor(index: Int, state: MutableState<*>) : this(0, index, state)

    constructor(index: Int, layout: TextLayoutResult) : this(1, index, layout)

    /**
     * The layout branch returns the line that holds character offset index.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> updateIndexState(index, target as MutableState<*>)
        else -> (target as TextLayoutResult).multiParagraph.getLineForOffset(index)
    }
}
