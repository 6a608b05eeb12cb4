/*
 * A three-argument composable callback: invoke takes a scope, a Composer and a changed-flags Int,
 * and kind picks which body receives them along with the two captured slots. The scope type
 * differs by branch: BoxWithConstraintsScope for kind 0, AnimatedVisibilityScope for kind 1 and
 * LazyGridItemScope for every higher kind.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.iptv.IptvCatalogRefresh

// Holds the captured values of one of several lambdas and forwards to the body selected by [kind].
class RetroScreensExternalLambda58(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The refresh is stored in second and the state in first, so kind 1 reads them back crosswise.
     */
    constructor(refresh: IptvCatalogRefresh, state: MutableState<*>) : this(state, refresh, 1)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        when (kind) {
            // Kind 0 expects a State in first and a RoundedCornerShape in second.
            0 -> retroBoxContentLambda(
                first as State<*>,
                second as RoundedCornerShape,
                scope as BoxWithConstraintsScope,
                composer as Composer,
                changed as Int
            )
            1 -> catalogRefreshOverlayContentLambda(
                second as IptvCatalogRefresh,
                first as State<*>,
                scope as AnimatedVisibilityScope,
                composer as Composer,
                changed as Int
            )
            // Kind 2 expects a FocusRequester and an action, while any higher kind expects a
            // String and a Boolean.
            2 -> retroFocusedGridItemLambda(
                first as FocusRequester,
                second as Function0<*>,
                scope as LazyGridItemScope,
                composer as Composer,
                changed as Int
            )
            else -> retroLabelGridItemLambda(
                first as String,
                second as Boolean,
                scope as LazyGridItemScope,
                composer as Composer,
                changed as Int
            )
        }
}
