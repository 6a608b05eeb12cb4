/*
 * Dispatches a two-argument call on id: 0 emits a catalog row item, 1 to 3 render fixed composable
 * content, 4 handles a discover item click, and any other value yields a discover item key.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

class SearchScreenLambda8(val id: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 -> catalogRowItem(
                rowIndex = p1 as Int,
                row = p2 as CatalogRow
            )
            1 -> `ComposableSingletons$SearchScreenKt`.headerContent(p1 as Composer, p2 as Int)
            2 -> `ComposableSingletons$SearchScreenKt`.placeholderContent(p1 as Composer, p2 as Int)
            3 -> `ComposableSingletons$SearchScreenKt`.iconContent(p1 as Composer, p2 as Int)
            4 -> onDiscoverItemClick(p1 as MetaPreview, p2 as String)
            else -> discoverItemKey(p1 as Int, p2 as MetaPreview)
        }
    }

}
