/*
 * Serves two unrelated jobs through one Function1, and the constructor used decides which. The
 * list constructor sets variant 0, and invoke then fills a LazyListScope with guide items. The
 * RenderScriptBlurEffect constructor sets variant 1, and invoke then records and draws a graphics
 * layer for that effect's Haze node. The generic fields source, target, extra and additional hold
 * different types in each variant, so what they mean depends on variant.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.DpKt
import dev.chrisbanes.haze.HazeEffectNode
import dev.chrisbanes.haze.HazeEffectNodeKt
import dev.chrisbanes.haze.RenderScriptBlurEffect
import dev.chrisbanes.haze.`RenderScriptBlurEffect$$ExternalSyntheticLambda1`
import io.sentry.DateUtils
import kotlin.jvm.internal.Ref

// Either fills a guide list or records a blurred graphics layer, depending on [variant].
class ListOrBlurLayerBlock : Function1<Any?, Any?> {
    /**
     * Set only by the constructors together with the matching field types, so the casts in invoke
     * line up with what that instance stored.
     */
    @JvmField val variant: Int
    @JvmField val source: Any?
    @JvmField val target: Any?
    @JvmField val time: Long
    @JvmField val extra: Any?
    @JvmField val additional: Any?

    constructor(effect: RenderScriptBlurEffect, scope: LayoutNodeDrawScope, time: Long,
            ref: Ref.FloatRef, context: Context) {
        this.variant = 1
        this.source = effect
        this.target = scope
        this.time = time
        this.extra = ref
        this.additional = context
    }

    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val list = source as List<*>
                val requester = target as FocusRequester
                val function = extra as Function1<*, *>
                val function1 = additional as Function1<*, *>
                val scope = value as LazyListScope
                return LiveGuideKt.guideListItems(list, time, requester, function, function1, scope)
            }
            else -> {
                val effect = source as RenderScriptBlurEffect
                val scope = target as LayoutNodeDrawScope
                val ref = extra as Ref.FloatRef
                val context = additional as Context
                // The layer takes the node's alpha and clip setting before recording. It is
                // recorded at the canvas size, converted to an integer size, with content drawn by
                // a lambda built from time, ref, effect and context. drawLayer then draws the
                // recorded layer into the scope, and Unit is returned.
                val layer = value as GraphicsLayer
                val node: HazeEffectNode = effect.node
                layer.alpha = node.alpha
                layer.clip = HazeEffectNodeKt.shouldClip(node)
                scope.record_JVtK1S4(layer, DateUtils.toIntSize_uvyYCjk(scope.canvasDrawScope.getSize_NH_jbRc()),
                    `RenderScriptBlurEffect$$ExternalSyntheticLambda1`(time, ref, effect, context))
                DpKt.drawLayer(scope, layer)
                return Unit
            }
        }
    }

    /**
     * In variant 0, time is passed unchanged to guideListItems along with the list, the focus
     * requester and both callbacks. The LazyListScope arrives only as the invoke argument.
     */
    constructor(list: List<*>, time: Long, requester: FocusRequester, onSelect: Function1<*, *>,
            onFocus: Function1<*, *>) {
        this.variant = 0
        this.source = list
        this.time = time
        this.target = requester
        this.extra = onSelect
        this.additional = onFocus
    }
}
