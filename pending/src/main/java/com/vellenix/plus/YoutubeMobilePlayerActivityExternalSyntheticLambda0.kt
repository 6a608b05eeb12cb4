/*
 * Adapts three one-argument targets to a single Function1 object: classId picks the target, and
 * the two captured values plus the call argument are cast to the types that target takes. Id 0
 * fills a LazyListScope through menuListContent, id 1 passes a tap Offset to onDoubleTap, and any
 * other id passes it to onTap.
 */
package com.vellenix.plus

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

// Single-argument callback; classId selects which lambda body runs.
class YoutubeMobilePlayerActivityExternalSyntheticLambda0(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The casts run on every call, so captures that do not match the classId fail with
        // ClassCastException only when invoked.
        return when (classId) {
            0 -> YoutubeMobilePlayerActivity.menuListContent(
                first as YoutubeMobilePlayerActivity,
                second as Function0<*>,
                p1 as LazyListScope
            )
            1 -> YoutubeMobilePlayerActivityVideoAreaGestures.onDoubleTap(
                first as PointerInputScope,
                second as MutableIntState,
                p1 as Offset
            )
            else -> YoutubeMobilePlayerActivityVideoAreaGestures.onTap(
                first as MutableState<*>,
                second as MutableIntState,
                p1 as Offset
            )
        }
    }
}
