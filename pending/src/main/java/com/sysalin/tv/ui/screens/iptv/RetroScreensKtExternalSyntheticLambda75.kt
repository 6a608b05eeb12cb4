/*
 * Draws one of four pieces of composable content around a captured text, casting the first
 * argument to the type its variant expects.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

// Composable content capturing a single text; the variant selects which body runs.
class RetroScreensKtExternalSyntheticLambda75(
    val text: String,
    val variant: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(first: Any?, composer: Any?, changed: Any?): Any? {
        // Any variant other than 0, 1 or 2 draws the payments header.
        return when (variant) {
            // Only here is the first argument a Function2 rather than a LazyItemScope.
            0 -> retroTextFieldDecoration(
                text, first as Function2<*, *, *>, composer as Composer, changed as Int)
            1 -> footballTitleItem(
                text, first as LazyItemScope, composer as Composer, changed as Int)
            2 -> footballMessageItem(
                text, first as LazyItemScope, composer as Composer, changed as Int)
            else -> paymentsHeaderItem(
                text, first as LazyItemScope, composer as Composer, changed as Int)
        }
    }
}
