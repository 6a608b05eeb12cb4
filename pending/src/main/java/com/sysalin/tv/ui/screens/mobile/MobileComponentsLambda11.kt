/*
 * Adapts one of two bodies to a single-argument function: on invoke, the two captured values and
 * the argument are cast to that body's types and passed on.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Shared one-argument callback; [classId] selects which captured body runs.
 */
class MobileComponentsLambda11(
    val first: Any?,
    val second: Any?,
    val classId: Int,
) : (Any?) -> Any? {
    /**
     * Any classId other than 0 takes the seek-bar tap branch.
     */
    override fun invoke(arg: Any?): Any? = when (classId) {
        0 -> posterListContent(first as List<*>, second as Function1<*, *>, arg as LazyListScope)
        else -> thinSeekBarTap(first as PointerInputScope, second as State<*>, arg as Offset)
    }
}
