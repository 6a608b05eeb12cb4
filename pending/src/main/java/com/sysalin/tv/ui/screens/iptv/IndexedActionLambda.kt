/*
 * A no-argument action that passes a fixed index and a one-argument callback to the OverlaySheet,
 * CollectionPagerTabRow or DiscoverCarousel handler. The choice depends on classId: 0, 1 or
 * anything else.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.ui.screens.collection.FolderDetailScreenKt
import com.sysalin.tv.ui.screens.search.SearchDiscoverSectionKt

class IndexedActionLambda(
    val callback: Function1<*, *>,
    val index: Int,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> RetroTouchControlsKt.`OverlaySheet_fGFZRQ$lambda$56$lambda$55$lambda$54`(index, callback)
            1 -> FolderDetailScreenKt.`CollectionPagerTabRow$lambda$49$lambda$48`(index, callback)
            else -> SearchDiscoverSectionKt.`DiscoverCarousel$lambda$25$lambda$19$lambda$18`(index, callback)
        }
    }
}
