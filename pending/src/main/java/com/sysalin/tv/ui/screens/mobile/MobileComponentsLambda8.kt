package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.GapBuffer

/**
 * Shared no-argument callback; the constructor used decides which body runs.
 */
class MobileComponentsLambda8 private constructor(
    val classId: Int,
    val index: Int,
    val target: Any?,
) : () -> Any? {
    /**
     * Each public constructor fixes classId, so target always matches the cast in invoke.
     */
    constructor(index: Int, state: MutableState<*>) : this(0, index, state)

    constructor(index: Int, buffer: GapBuffer) : this(1, index, buffer)

    override fun invoke(): Any? = when (classId) {
        // classId 1 requires the buffer's contents to be a TextLayoutResult, otherwise the cast
        // throws.
        0 -> updateIndexState(index, target as MutableState<*>)
        else -> ((target as GapBuffer).buffer as TextLayoutResult).multiParagraph.getLineForOffset(index)
    }
}
