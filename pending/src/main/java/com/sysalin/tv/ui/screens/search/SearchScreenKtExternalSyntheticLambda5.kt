package com.sysalin.tv.ui.screens.search

import androidx.compose.ui.focus.FocusProperties
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.Pair

/**
 * Holds no captured state, so one instance per classId can be reused; each branch casts p1 to the
 * type its target expects, and a mismatched argument throws ClassCastException.
 */
class SearchScreenKtExternalSyntheticLambda5(classId: Int) : (Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    override fun invoke(p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> SearchScreenKt.DiscoverGrid1(p1 as Int)
            1 -> `SearchDiscoverSectionKt$DiscoverGrid$3$1`.SearchDiscoverSection31(p1 as Long)
            2 -> `SearchScreenKt$SearchScreen$10$1`.SearchScreenKtSearchScreen10(p1 as Long)
            3 -> `SearchScreenKt$SearchScreen$12$1$observer$1$1`.SearchScreenKtSearchScreen12(p1 as Long)
            4 -> `SearchScreenKt$SearchScreen$14$1$1$1`.SearchScreenKtSearchScreen1411(p1 as Long)
            5 -> `SearchScreenKt$SearchScreen$9$1`.SearchScreenKtSearchScreen91(p1 as Long)
            6 -> `SearchViewModel$fetchDiscoverContent$1$3`.fetchDiscoverContent1(p1 as MetaPreview)
            7 -> SearchDiscoverSectionKt.`mapPreviewsWithLibraryOverrides$lambda$8`(p1 as MetaPreview)
            8 -> SearchDiscoverSectionKt.SearchScreenKtSearchScreen10(p1 as FocusProperties)
            else -> SearchViewModel.`_init_$lambda$1`(p1 as Pair<*, *>)
        }
    }
}
