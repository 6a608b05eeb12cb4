/*
 * Captures a coroutine scope and an Android Context for a three-argument function with four
 * bodies. Variants 0 and 1 take a LazyItemScope, while 2 and every other value take a ColumnScope.
 * Each branch casts p1 to its scope, p2 to a nullable Composer and p3 to Int, then forwards the
 * two captures followed by those three.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope

class NetworkSettingsScreenExternalLambda14(
    val coroutineScope: CoroutineScope,
    val context: Context,
    // Selects which of the bodies sharing this class runs.
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The scope type follows the variant, so a caller must pair 0 or 1 with a list item and 2,
        // anything higher or a negative with a column. A mismatch throws at the cast.
        return when (variant) {
            0 -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                firstContextItemContent(coroutineScope, context, itemScope, composer, changed)
            }
            1 -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                secondContextItemContent(coroutineScope, context, itemScope, composer, changed)
            }
            2 -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                firstContextSectionContent(coroutineScope, context, columnScope, composer, changed)
            }
            else -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                secondContextSectionContent(coroutineScope, context, columnScope, composer, changed)
            }
        }
    }
}
