/*
 * Carries every argument of a catalog composable, plus the change and default masks, so the
 * runtime can call it again with a composer and restart either the rows layout or the grid layout.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Shared recomposition callback; [classId] selects which composable is restarted.
 */
class MobileComponentsLambda19(
    val contentTypes: List<*>,
    val metadata: Map<*, *>,
    val activeSource: Map<*, *>,
    val showCategoryLabels: Boolean,
    val onSearchToggle: Function1<*, *>,
    val onSourceSelected: Function1<*, *>,
    val onOpenGrid: Function1<*, *>,
    val modifier: Modifier,
    val headerButtons: Function0<*>,
    val changed: Int,
    val defaults: Int,
    val classId: Int,
) : (Composer, Int) -> Any? {
    /**
     * force comes from the runtime on restart and is passed through unchanged, after the stored
     * changed and defaults masks.
     */
    override fun invoke(composer: Composer, force: Int): Any? = when (classId) {
        0 -> recomposeCatalogRows(
            contentTypes, metadata, activeSource, showCategoryLabels, onSearchToggle, onSourceSelected,
            onOpenGrid, modifier, headerButtons, changed, defaults, composer, force
        )
        else -> recomposeCatalogGrid(
            contentTypes, metadata, activeSource, showCategoryLabels, onSearchToggle, onSourceSelected,
            onOpenGrid, modifier, headerButtons, changed, defaults, composer, force
        )
    }
}
