/*
 * Adapts five three-argument bodies around one captured function to a single Function3 object. Ids
 * 0, 2, 3 and any id above 3 build lazy-list items from a scope, Composer and int. Id 1 is a
 * measure policy that reads a Dp from the function and uses it as a minimum height.
 */
package com.vellenix.plus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight

import coil3.compose.`ConstraintsSizeResolver$$ExternalSyntheticLambda0`

import com.sysalin.tv.ui.screens.account.accountActionItem
import com.sysalin.tv.ui.screens.addon.addonFooterItem
import com.sysalin.tv.ui.screens.addon.addonHeaderItem

// Three-argument callback around a single function; classId selects the body.
class YoutubeMobilePlayerActivityExternalSyntheticLambda35(
    @JvmField val classId: Int,
    @JvmField val function: Function0<*>
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId) {
            0 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                return YoutubeMobilePlayerActivity.backItem(function, scope, composer, intValue)
            }
            1 -> {
                // Measures with a minimum height taken from the supplied Dp, if specified.
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // The function is called on each measure pass and must return a Dp.
                val height = function.invoke() as Dp
                // Example: 48.dp at density 2 gives 96 px, and with maxHeight 80 the result is 80;
                // an unspecified Dp gives 0, which is clamped up to the incoming minHeight.
                val constrainedHeight = constraints.constrainHeight(
                    if (height != Dp.Unspecified) scope.roundToPx(height) else 0
                )
                // Only minHeight changes, so width limits and maxHeight stay as the parent gave
                // them.
                val placeable = measurable.measure(constraints.copy(minHeight = constrainedHeight))
                // The layout takes its size straight from the measured placeable.
                @Suppress("UNCHECKED_CAST")
                return scope.layout(
                    placeable.width,
                    placeable.height,
                    placementBlock = `ConstraintsSizeResolver$$ExternalSyntheticLambda0`(placeable, 1)
                        as Placeable.PlacementScope.() -> Unit
                )
            }
            2 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                return accountActionItem(function, scope, composer, intValue)
            }
            3 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                return addonHeaderItem(function, scope, composer, intValue)
            }
            else -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                return addonFooterItem(function, scope, composer, intValue)
            }
        }
    }
}
