/*
 * Routes one argument, together with one captured object, to one of six unrelated functions. A
 * captured object whose type does not fit the branch for its classId makes every call throw,
 * because the casts happen on each invocation.
 */
package com.sysalin.tv.ui.screens.detail

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress

// Single-argument callback whose captured value and argument types depend on classId.
class MetaDetailsScreenLambda13(@JvmField val captured: Any?, @JvmField val classId: Int) : (Any?) -> Any? {
    public override fun invoke(value: Any?): Any? {
        return when (classId) {
            // Every cast is to a non-null type, so a null captured value or a null argument throws
            // instead of reaching the handler.
            0 -> openLink(captured as Context, value as String)
            1 -> isProgressForMeta(captured as Meta, value as WatchProgress)
            2 -> drawOptionsGradient(captured as LinearGradient, value as DrawScope)
            3 -> updateMeasuredHeight(captured as MutableIntState, value as IntSize)
            // Any classId outside 0 to 4 lands on applyFadeGraphicsLayer, which expects a State
            // and a GraphicsLayerScope.
            4 -> openMetaPreview(captured as (Any?, Any?, Any?) -> Any?, value as MetaPreview)
            else -> applyFadeGraphicsLayer(captured as State<Any?>, value as GraphicsLayerScope)
        }
    }
}
