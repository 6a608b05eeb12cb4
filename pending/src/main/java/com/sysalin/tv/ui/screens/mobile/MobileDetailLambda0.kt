/*
 * Sends the call's argument, cast to a graphics layer scope or to layout coordinates, into one of
 * three functions, together with the stored object and float. captured0 must have the type that
 * its classId branch casts to.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import com.sysalin.tv.ui.screens.player.onPlayerLayoutPositioned

// Shared one-argument lambda; classId selects which body runs.
class MobileDetailLambda0(val captured1: Float, val classId: Int, val captured0: Any?) : (Any?) -> Any? {
    public override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> listScrollGraphicsLayer(captured0 as LazyListState, captured1, p1 as GraphicsLayerScope)
        1 -> deferredGraphicsLayer(captured0 as () -> Unit, captured1, p1 as GraphicsLayerScope)
        else -> onPlayerLayoutPositioned(captured0 as (Int) -> Unit, captured1, p1 as LayoutCoordinates)
    }
}
