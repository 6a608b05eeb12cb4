package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer

// Item content capturing a single action; the variant selects a grid or a list item.
class RetroScreensKtExternalSyntheticLambda96(
    val variant: Int,
    val action: Function0<*>,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Variant 0 expects a LazyGridItemScope and every other value a LazyItemScope, so the variant
     * must match the container.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        return when (variant) {
            0 -> retroGridActionItem(
                action, scope as LazyGridItemScope, composer as Composer, changed as Int)
            else -> paymentsActionItem(
                action, scope as LazyItemScope, composer as Composer, changed as Int)
        }
    }
}
